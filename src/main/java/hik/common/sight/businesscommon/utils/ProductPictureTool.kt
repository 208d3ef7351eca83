/*
 * Maps device model strings to a product type and series, and maps those pairs to drawable
 * resource ids for product pictures. A caller passes a model to getProductPictureByModel, which
 * scans a fixed table of entries from the end and returns the first entry whose model matches
 * through modelHasPicture. The returned entry's type and series then go to getPictureId, which
 * joins them with a comma and looks the key up in a second table. Both tables are read-only vals
 * built once in the companion object, so calls need no setup and can come in any order. A model
 * with no match yields an entry with empty type and series, and getPictureId resolves that entry
 * to 0.
 */
package hik.common.sight.businesscommon.utils

import hik.common.sight.businesscommon.R

import app.log.Logger
import hik.common.sight.businesscommon.entry.ProductPicture

/**
 * Carries no instance state: every table and function lives in the companion object, so callers
 * use them as ProductPictureTool.getPictureId(...) and never need an instance.
 */
class ProductPictureTool {
    companion object {
        /**
         * Used only as the log tag in getProductPictureByModel; modelHasPicture logs under its own
         * string instead.
         */
        private const val TAG = "ProductPictureTool"
        /**
         * Each entry is built as ProductPicture(model, type, series), and the type and series are
         * meant to be joined as "type,series" to form a key into productPictureMap. Order matters
         * because getProductPictureByModel scans this list from the end. When a model appears more
         * than once with different pairs, the last occurrence decides the result. For example,
         * "HM-TS03-25XF/W" is listed first with ("单目手持", "单目手持") and later with ("Thermal
         * Monocular", "Owl"). An exact query for it therefore returns the Owl entry, whose key
         * "Thermal Monocular,Owl" gives R.drawable.pictureOwl.
         */
        private val productPictureList = listOf(
            ProductPicture("HM-TS26-25QG/WLV-GQ25L", "单目三光手持", "星焱"),
            ProductPicture("HM-TS26-35QG/WLV-GQ35L", "单目三光手持", "星焱"),
            ProductPicture("HM-TS23-19QG/WLV- GH19L", "单目三光手持", "星焱"),
            ProductPicture("HM-TS01-06XF/W-LC06", "单目手持", "LYNX"),
            ProductPicture("HM-TS02-07XG/W-LC10", "单目手持", "LYNX"),
            ProductPicture("HM-TS02-10XG/W-LE10", "单目手持", "LYNX"),
            ProductPicture("HM-TS02-15XG/W-LE15", "单目手持", "LYNX"),
            ProductPicture("HM-TS03-15XF/W-L15", "单目手持", "LYNX"),
            ProductPicture("HM-TS03-15XG/W-LH15", "单目手持", "LYNX"),
            ProductPicture("HM-TS03-19XG/W-LH19", "单目手持", "LYNX"),
            ProductPicture("HM-TS03-25XG/W-LH25", "单目手持", "LYNX"),
            ProductPicture("HM-TS03-25XF/W-OH25", "单目手持", "OWL"),
            ProductPicture("HM-TS03-35XF/W-OH35", "单目手持", "OWL"),
            ProductPicture("HM-TS06-35XF/W-OQ35", "单目手持", "OWL"),
            ProductPicture("HM-TS01-06XF/W-LC06","单目手持","LYNX"),
            ProductPicture("HM-TS02-10XG/W-LE10","单目手持","LYNX"),
            ProductPicture("HM-TS02-15XG/W-LE15","单目手持","LYNX"),
            ProductPicture("HM-TS03-15XF/W-L15","单目手持","LYNX"),
            ProductPicture("HM-TS03-15XG/W-LH15","单目手持","LYNX"),
            ProductPicture("HM-TS03-19XG/W-LH19","单目手持","LYNX"),
            ProductPicture("HM-TS03-25XG/W-LH25","单目手持","LYNX"),
            ProductPicture("HM-TS03-25XF/W-OH25","单目手持","OWL"),
            ProductPicture("HM-TS03-35XF/W-OH35","单目手持","OWL"),
            ProductPicture("HM-TS06-35XF/W-OQ35", "单目手持", "OWL"),
            ProductPicture("HM-TS03-25XF/W", "单目手持", "单目手持"),
            ProductPicture("HM-TS03-35XF/W", "单目手持", "单目手持"),
            ProductPicture("HM-TS06-35XF/W", "单目手持", "单目手持"),
            ProductPicture("HM-TS23-35QG/WLV", "单目三光手持", "单目三光手持"),
            ProductPicture("HM-TS23-35QG/WV", "单目三光手持", "单目三光手持"),
            ProductPicture("HM-TS26-50QG/WLV", "单目三光手持", "单目三光手持"),
            ProductPicture("DS-2TS16-35VI/W", "双目手持", "双目手持"),
            ProductPicture("DS-2TS16-50VI/W", "双目手持", "双目手持"),
            ProductPicture("DS-2TS36-50VI/W", "多功能手持", "多功能手持"),
            ProductPicture("DS-2TS36-50VI/WL","多功能手持","TS36"),
            ProductPicture("DS-2TS36-75VI/W", "多功能手持", "多功能手持"),
            ProductPicture("DS-2TS36-100VI/W", "多功能手持", "TS36"),
            ProductPicture("HM-TS03-25XF/W", "单目手持", "单目手持"),
            ProductPicture("HM-TS03-35XF/W", "单目手持", "单目手持"),
            ProductPicture("HM-TS06-35XF/W", "单目手持", "单目手持"),
            ProductPicture("HM-TS23-35QG/WLV", "单目三光手持", "单目三光手持"),
            ProductPicture("HM-TS23-35QG/WV", "单目三光手持", "单目三光手持"),
            ProductPicture("HM-TS26-50QG/WLV", "单目三光手持", "单目三光手持"),
            ProductPicture("DS-2TS16-35VI/W", "双目手持", "双目手持"),
            ProductPicture("DS-2TS16-50VI/W", "双目手持", "双目手持"),
            ProductPicture("DS-2TS36-50VI/W", "多功能手持", "多功能手持"),
            ProductPicture("DS-2TS36-50VI/WL", "多功能手持", "TS36"),
            ProductPicture("DS-2TS36-75VI/W", "多功能手持", "多功能手持"),
            ProductPicture("DS-2TS36-100VI/W", "多功能手持", "TS36"),
            ProductPicture("HM-TS26-50QG/WLV-GQ50L", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS26-35QG/WV-GQ35", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS26-35QG/WLV-GQ35L", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS26-35QG/WLV-GQ35L", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS23-35QG/WV-GH35", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS23-35QG/WLV-GH35L", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS23-35QG/WLV-GH35L", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS23-25QG/WV-GH25", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS23-25QG/WLV-GH25L", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS23-25QG/WLV-GH25L", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS06-35XF/W-OQ35", "Thermal Monocular", "Owl"),
            ProductPicture("HM-TS06-35XF/W-OQ35", "Thermal Monocular", "Owl"),
            ProductPicture("HM-TS03-35XF/W-OH35", "Thermal Monocular", "Owl"),
            ProductPicture("HM-TS03-35XF/W-OH35", "Thermal Monocular", "Owl"),
            ProductPicture("HM-TS03-25XG/W-LH25", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS03-25XG/W-LH25", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS03-25XF/W-OH25", "Thermal Monocular", "Owl"),
            ProductPicture("HM-TS03-25XF/W-OH25", "Thermal Monocular", "Owl"),
            ProductPicture("HM-TS03-19XG/W-LH19", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS03-19XG/W-LH19", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS03-15XG/W-LH15", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS03-15XG/W-LH15", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS03-15XF/W-L15", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS03-15XF/W-L15", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS02-15XG/W-LE15", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS02-15XG/W-LE15", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS02-10XG/W-LE10", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS02-10XG/W-LE10", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS01-06XF/W-LC06", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS01-06XF/W-LC06", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TR36-50XG/W-SQ50", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR36-35XG/W-SQ35", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR33-50XG/W-SH50", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR33-35XG/W-SH35", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR3D-50Q/WV-A50TNL", "Digital Night Vision Scope", "Alpex LRF"),
            ProductPicture("HM-TR3D-50Q/WV-A50TN", "Digital Night Vision Scope", "Alpex"),
            ProductPicture("HM-TR3D-50Q/WV-A50T", "Digital Night Vision Scope", "Alpex"),
            ProductPicture("HM-TR3D-50Q/WV-A50TL", "Digital Night Vision Scope", "Alpex LRF"),
            ProductPicture("HM-TR26-50XG/W-PQ50L", "Thermal Scope", "Panther"),
            ProductPicture("HM-TR26-35XG/W-PQ35L", "Thermal Scope", "Panther"),
            ProductPicture("HM-TR23-50XG/W-PH50L", "Thermal Scope", "Panther"),
            ProductPicture("HM-TR23-35XG/W-PH35L", "Thermal Scope", "Panther"),
            ProductPicture("HM-TR16-50XG/W-TQ50C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR16-50XG/W-TQ50C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR16-50XG/W-TQ50", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR16-50XG/W-TQ50", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR16-50XG/CW-TQ50C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR16-50XG/CW-TQ50C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR16-35XG/W-TQ35C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR16-35XG/W-TQ35", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR16-35XG/CW-TQ35C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR13-35XG/W-TH35PC", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR13-35XG/CW-TH35PC", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR13-35XF/W-TH35", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR13-35XF/W-TH35", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR13-35XF/CW-TH35C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR13-35XF/CW-TH35C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR13-25XF/W-TH25", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR12-25XG/W-TE25", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR12-19XG/W-TE19C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR12-19XG/W-TE19", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR12-19XG/W-TE19", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR12-19XG/CW-TE19C", "Thermal Clipon", "Thunder"),
            ProductPicture("DS-2TS36-75VI/WL", "Thermal Binocular", "TS36"),
            ProductPicture("DS-2TS36-50VI/W", "Thermal Binocular", "TS36"),
            ProductPicture("DS-2TS36-100VI/WL", "Thermal Binocular", "TS36"),
            ProductPicture("DS-2TS16-50VI/W", "Thermal Binocular", "TS16"),
            ProductPicture("DS-2TS16-50VI/W", "Thermal Binocular", "TS16"),
            ProductPicture("DS-2TS16-38VI", "Thermal Binocular", "TS16"),
            ProductPicture("DS-2TS16-35VI/W", "Thermal Binocular", "TS16"),
            ProductPicture("DS-2TS16-35VI/W", "Thermal Binocular", "TS16"),
            ProductPicture("HM-TS26-35QG/WLV-GQ35L", "Thermal Monocular", "Gryphon LRF"),
            ProductPicture("HM-TS23-25QG/WLV-GH25L", "Thermal Monocular", "Gryphon LRF"),
            ProductPicture("HM-TS23-35QG/WLV-GH35L", "Thermal Monocular", "Gryphon LRF"),
            ProductPicture("HM-TS23-19QG/WLV-GH19L", "Thermal Monocular", "Gryphon LRF"),
            ProductPicture("HM-TS26-25QG/WLV-GQ25L", "Thermal Monocular", "Gryphon LRF"),
            ProductPicture("HM-TS23-19QG/WLV", "Thermal Monocular", "Gryphon LRF"),
            ProductPicture("HM-TS23-25QG/WLV", "Thermal Monocular", "Gryphon LRF"),
            ProductPicture("HM-TS23-35QG/WLV", "Thermal Monocular", "Gryphon LRF"),
            ProductPicture("HM-TS26-35QG/WLV", "Thermal Monocular", "Gryphon LRF"),
            ProductPicture("HM-TS26-25QG/WLV", "Thermal Monocular", "Gryphon LRF"),
            ProductPicture("HM-TS26-50QG/WLV-GQ50L", "Thermal Monocular", "Gryphon LRF"),
            ProductPicture("HM-TS26-50QG/WLV", "Thermal Monocular", "Gryphon LRF"),
            ProductPicture("HM-TS23-19QG/WV-GH19", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS26-35QG/WV-GQ35", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS23-35QG/WV-GH35", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS23-25QG/WV-GH25", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS23-19QG/WV", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS26-35QG/WV", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS23-35QG/WV", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS23-25QG/WV", "Thermal Monocular", "Gryphon"),
            ProductPicture("HM-TS02-10XG/W-LE10", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS02-07XG/W-LC10", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS02-15XG/W-LE15 ", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS03-15XG/W-LH15", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS03-10XG/W-LH10", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS03-19XG/W-LH19", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS03-25XG/W-LH25", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS03-15XF/W-L15", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS01-06XF/W-LC06", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS06-35XF/W-OQ35", "Thermal Monocular", "Owl"),
            ProductPicture("HM-TS06-35XF/W", "Thermal Monocular", "Owl"),
            ProductPicture("HM-TS03-25XF/W-OH25", "Thermal Monocular", "Owl"),
            ProductPicture("HM-TS03-25XF/W", "Thermal Monocular", "Owl"),
            ProductPicture("HM-TS03-35XF/W-OH35", "Thermal Monocular", "Owl"),
            ProductPicture("HM-TS03-35XF/W", "Thermal Monocular", "Owl"),
            ProductPicture("HM-TR23-35XG/W-PH35L", "Thermal Scope", "Panther"),
            ProductPicture("HM-TR26-50XG/W-PQ50L", "Thermal Scope", "Panther"),
            ProductPicture("HM-TR26-35XG/W-PQ35L", "Thermal Scope", "Panther"),
            ProductPicture("HM-TR23-50XG/W-PH50L", "Thermal Scope", "Panther"),
            ProductPicture("HM-TR16-50XG/W-TQ50", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR16-35XG/W-TQ35", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR12-25XG/W-TE25", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR13-35XG/W-TH35P", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR12-19XG/W-TE19", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR13-35XF/W-TH35", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR13-25XF/W-TH25", "Thermal Scope", "Thunder"),
            ProductPicture("HM-TR36-35XG/W-SQ35", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR36-50XG/W-SQ50", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR33-35XG/W-SH35", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR33-50XG/W-SH50", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR33-35XG/W-SH35L", "Thermal Scope", "Stellar LRF"),
            ProductPicture("HM-TR33-50XG/W-SH50L", "Thermal Scope", "Stellar LRF"),
            ProductPicture("HM-TR36-35XG/W-SQ35L", "Thermal Scope", "Stellar LRF"),
            ProductPicture("HM-TR36-50XG/W-SQ50L", "Thermal Scope", "Stellar LRF"),
            ProductPicture("HM-TR16-50XG/W-TQ50C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR16-50XG/CW-TQ50C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR13-35XG/CW-TH35PC", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR13-35XG/W-TH35PC", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR16-35XG/W-TQ35C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR16-35XG/CW-TQ35C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR12-19XG/CW-TE19C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR12-19XG/W-TE19C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR13-35XF/W-TH35C", "Thermal Clipon", "Thunder"),
            ProductPicture("HM-TR3D-50Q/WV-A50T", "Thermal Scope", "Alpex"),
            ProductPicture("HM-TR3D-50Q/WV-A50TN", "Thermal Scope", "Alpex"),
            ProductPicture("HM-TR3D-50Q/WV-A50TL", "Thermal Scope", "Alpex LRF"),
            ProductPicture("HM-TR3D-50Q/WV-A50TNL", "Thermal Scope", "Alpex LRF"),
            ProductPicture("HM-TS43-25XG/W-FH25", "Thermal Monocular", "Falcon"),
            ProductPicture("HM-TS43-35XG/W-FH35", "Thermal Monocular", "Falcon"),
            ProductPicture("HM-TS46-35XG/W-FQ35", "Thermal Monocular", "Falcon"),
            ProductPicture("HM-TS46-50XG/W-FQ50", "Thermal Monocular", "Falcon"),
            ProductPicture("HM-TS1C-31Q/WV-H4D", "Digital Night Vision Monocular", "Heimdal"),
            ProductPicture("HM-TS1C-31Q/WV-H4D", "Digital Night Vision Monocular", "Heimdal"),
            ProductPicture("HM-TS56-50QG/WLVE", "Thermal Binocular", "Raptor"),
            ProductPicture("HM-TS56-75QG/WLVE", "Thermal Binocular", "Raptor"),
            ProductPicture("HM-TS53-50QG/WLVE-RH50L", "Thermal Binocular", "Raptor"),
            ProductPicture("HM-TS53-50QG/WLVN-RH50LN", "Thermal Binocular", "Raptor"),
            ProductPicture("HM-TS56-50QG/WLVE-RQ50L", "Thermal Binocular", "Raptor"),
            ProductPicture("HM-TS56-50QG/WLVN-RQ50LN", "Thermal Binocular", "Raptor"),
            ProductPicture("HM-TR2E-32Q/W-C32F-S", "Digital Night Vision Scope", "Cheetah"),
            ProductPicture("HM-TR2E-32Q/W-C32F-SL", "Digital Night Vision Scope", "Cheetah"),
            ProductPicture("HM-TR2E-32Q/W-C32F-SN", "Digital Night Vision Scope", "Cheetah"),
            ProductPicture("HM-TR2E-32Q/W-C32F-SNL", "Digital Night Vision Scope", "Cheetah"),
            ProductPicture("HM-TR2E-32QW-C32F", "Digital Night Vision Clip-On", "Cheetah"),
            ProductPicture("HM-TR2E-32Q/W-C32F-L", "Digital Night Vision Clip-On", "Cheetah"),
            ProductPicture("HM-TR2E-32Q/W-C32F-N", "Digital Night Vision Clip-On", "Cheetah"),
            ProductPicture("HM-TR2E-32Q/W-C32F-NL", "Digital Night Vision Clip-On", "Cheetah"),
            ProductPicture("HM-TR2E-32Q/W-C32F-R", "Digital Night Vision Clip-On", "Cheetah"),
            ProductPicture("HM-TR2E-32Q/W-C32F-RL", "Digital Night Vision Clip-On", "Cheetah"),
            ProductPicture("HM-TR2E-32Q/W-C32F-RN", "Digital Night Vision Clip-On", "Cheetah"),
            ProductPicture("HM-TR2E-32Q/W-C32F-RNL", "Digital Night Vision Clip-On", "Cheetah"),
            ProductPicture("HM-TR23-35S1G/W-PH35L-2.0", "Thermal Scope", "Panther"),
            ProductPicture("HM-TR23-50S1G/W-PH50L-2.0", "Thermal Scope", "Panther"),
            ProductPicture("HM-TR26-35S1G/W-PQ35L-2.0", "Thermal Scope", "Panther"),
            ProductPicture("HM-TR26-50S1G/W-PQ50L-2.0", "Thermal Scope", "Panther"),
            ProductPicture("HM-TR33-35S1G/W-SH35S", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR33-50S1G/W-SH50S", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR36-35S1G/W-SQ35S", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR36-50S1G/W-SQ50S", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR33-35S1G/W-SH35LS", "Thermal Scope", "Stellar LRF"),
            ProductPicture("HM-TR33-50S1G/W-SH50LS", "Thermal Scope", "Stellar LRF"),
            ProductPicture("HM-TR36-35S1G/W-SQ35LS", "Thermal Scope", "Stellar LRF"),
            ProductPicture("HM-TR36-50S1G/W-SQ50LS", "Thermal Scope", "Stellar LRF"),
            ProductPicture("PH35L 2.0", "Thermal Scope", "Panther"),
            ProductPicture("PH50L 2.0", "Thermal Scope", "Panther"),
            ProductPicture("PQ35L 2.0", "Thermal Scope", "Panther"),
            ProductPicture("PQ50L 2.0", "Thermal Scope", "Panther"),
            ProductPicture("DS-2TS36-50VI/WT", "Thermal Binocular", "Stellar LRF"),
            ProductPicture("LE10S", "Thermal Monocular", "Lynx"),
            ProductPicture("LE15S", "Thermal Monocular", "Lynx"),
            ProductPicture("LC06S", "Thermal Monocular", "Lynx"),
            ProductPicture("HM-TS01-06XF/W-BC06", "Thermal Monocular", "Budgie"),
            ProductPicture("HM-TS02-07XG/W-BE07", "Thermal Monocular", "Budgie"),
            ProductPicture("HM-TR53-2550S1G/W-TH25Z-2.0", "Thermal Scope", "Stellar"),
            ProductPicture("HM-TR56-3560S1G/W-TQ35Z-2.0", "Thermal Scope", "Stellar")
        )
        /**
         * Keys are the exact text "type,series", with no space after the comma, and comparison is
         * case sensitive. Several keys share one drawable; for example, "Thermal Scope,Stellar"
         * and "Thermal Scope,Stellar LRF" both give R.drawable.pictureStellar. mapOf keeps the
         * last value for a repeated key, so a key listed twice with the same drawable yields a
         * single map entry. The map is a public val, so callers can reach it directly as well as
         * through getPictureMap.
         */
        val productPictureMap = mapOf(
            //单目手持
            "单目三光手持,星焱" to R.drawable.pictureHandheldTriLightXingyan,
            "单目手持,LYNX" to R.drawable.pictureHandheldLynx,
            "单目手持,OWL" to R.drawable.pictureHandheldOwl,
            "单目手持,单目手持" to R.drawable.pictureHandheldMonocular,
            //双目手持
            "双目手持,双目手持" to R.drawable.pictureHandheldBinocular,
            //多功能手持
            "多功能手持,多功能手持" to R.drawable.pictureHandheldMultiFunction,
            "多功能手持,TS36" to R.drawable.pictureHandheldMultiFunction,
            //单目三光手持
            "单目三光手持,单目三光手持" to R.drawable.pictureHandheldTriLight,
            "双目手持,双目手持" to R.drawable.pictureHandheldBinocular,
            //Thermal Monocular
            "Thermal Monocular,Gryphon" to R.drawable.pictureGryphon,
            "Thermal Monocular,Gryphon LRF" to R.drawable.pictureGryphonLrf,
            "Thermal Monocular,Owl" to R.drawable.pictureOwl,
            "Thermal Monocular,Lynx" to R.drawable.pictureLynx,
            "Thermal Monocular,Falcon" to R.drawable.pictureFalcon,

            //Thermal Scope
            "Thermal Scope,Panther" to R.drawable.picturePanther,
            "Thermal Scope,Thunder" to R.drawable.pictureThunder,
            "Thermal Scope,Stellar" to R.drawable.pictureStellar,
            "Thermal Scope,Stellar LRF" to R.drawable.pictureStellar,
            //Thermal CLIP-ON SCOPE
            "Thermal Clipon,Thunder" to R.drawable.pictureThunderClipOn,
            //Digital Night Vision Scope
            "Digital Night Vision Scope,Alpex" to R.drawable.pictureAlpex,
            "Digital Night Vision Scope,Alpex LRF" to R.drawable.pictureAlpex,
            "Thermal Scope,Alpex" to R.drawable.pictureAlpex,
            "Thermal Scope,Alpex LRF" to R.drawable.pictureAlpex,
            //Thermal Binocular
            "Thermal Binocular,TS16" to R.drawable.pictureTs16,
            "Thermal Binocular,TS36" to R.drawable.pictureHandheldMultiFunction,
            "Thermal Binocular,Raptor" to R.drawable.pictureRaptor,
            //Digital Night Vision Clip-On
            "Digital Night Vision Scope,Cheetah" to R.drawable.pictureCheetahScope,
            "Digital Night Vision Clip-On,Cheetah" to R.drawable.pictureCheetahClipOn,
            "Digital Night Vision Monocular,Heimdal" to R.drawable.pictureHeimdal,
            "Thermal Monocular,Budgie" to R.drawable.pictureBudgie,
            "Thermal Binocular,TS16/36" to R.drawable.pictureHandheldBinocular
        )

        /**
         * Returns the shared list itself, not a copy, so the order seen here is the order
         * getProductPictureByModel reverses and scans.
         */
        fun getPictureList(): List<ProductPicture> {
            return productPictureList
        }

        /**
         * Returns the same map instance that getPictureId reads, so a lookup made here by hand
         * with "type,series" gives the same result as getPictureId.
         */
        fun getPictureMap(): Map<String, Int> {
            return productPictureMap
        }

        /**
         * This returns the picture resource for a type and series, or 0 when the pair has no key
         * in productPictureMap. For example, ("Thermal Scope", "Panther") gives
         * R.drawable.picturePanther. An empty type and series, as in the placeholder from
         * getProductPictureByModel, build the key "," and give 0.
         */
        fun getPictureId(type: String, series: String): Int {
            // The key must match exactly. For example, ("Thermal Monocular", "LYNX") builds
            // "Thermal Monocular,LYNX", which is not a key, so the result is 0; only "Thermal
            // Monocular,Lynx" maps to R.drawable.pictureLynx. A type and series read from
            // productPictureList give a non-zero id only when their joined pair is present in
            // productPictureMap.
            return productPictureMap["$type,$series"] ?: 0
        }

        /**
         * Resolves a model string to a table entry by checking entries from last to first with
         * modelHasPicture(entry model, query) and returning the first match. Note the argument
         * order: the table's model is the first argument, and the caller's string is the value
         * tested against it. When nothing matches, or the model is null, the result is a freshly
         * built entry rather than null, so callers can always read its fields.
         */
        fun getProductPictureByModel(model: String?): ProductPicture {
            // A null model skips the search entirely and falls through to the empty-model fallback
            // below.
            if (model != null) {
                // An exception during the scan is only logged. The loop then ends without a
                // result, and the method returns the fallback entry instead of propagating the
                // exception.
                try {
                    // Later entries take precedence over earlier ones
                    for (item in productPictureList.reversed()) {
                        // Because of the reverse scan, a short query can match several entries,
                        // and the one nearest the end wins. For example, query "GH19L" matches
                        // "HM-TS23-19QG/WLV- GH19L" near the top (the trimmed last segment is
                        // "GH19L") and also "HM-TS23-19QG/WLV-GH19L" further down. The lower entry
                        // is reached first, so the result carries ("Thermal Monocular", "Gryphon
                        // LRF").
                        if (modelHasPicture(item.model, model)) {
                            return item
                        }
                    }
                } catch (e: Exception) {
                    // Logging here does not stop the method; control continues to the fallback
                    // return.
                    Logger.e(TAG, e.toString())
                }
            }
            // The fallback keeps the caller's model text, or "" when the model was null, with
            // empty type and series. Passing this entry to getPictureId therefore gives 0.
            return ProductPicture(model ?: "", "", "", 0)
        }

        /**
         * model 是否包含type
         */
        fun modelHasPicture(model: String, type: String?): Boolean {
            // A null query never matches, so getProductPictureByModel only reaches this case for a
            // non-null model.
            if (type == null) return false
            // First rule: an exact, case-sensitive match of the whole model. For example, "PH35L
            // 2.0" matches the table entry of the same text, which contains no dash.
            if (model == type) {
                return true
            }
            // The remaining two rules run inside a try. Any exception is logged and leads to
            // false, not to a thrown error.
            try {
                // Splitting on "-" gives at least one piece, so the last piece is the whole model
                // when there is no dash. For example, "HM-TS01-06XF/W-LC06" splits into HM, TS01,
                // 06XF/W, LC06.
                val list = model.split("-")
                // Second rule: the trimmed last segment equals the query. So "LC06" matches
                // "HM-TS01-06XF/W-LC06". Likewise, "LE15" matches "HM-TS02-15XG/W-LE15 " because
                // the trailing space is trimmed. The query itself is not trimmed, so "LE15 " with
                // a space does not match here.
                if (list[list.size - 1].trim() == type) {
                    return true
                }
                // Third rule: strips the prefix "HM-TR2E-32Q/W-" and compares the rest. This lets
                // multi-dash suffixes match as a unit. For example, "C32F-SN" matches
                // "HM-TR2E-32Q/W-C32F-SN", although the last-segment rule would see only "SN".
                // replace removes every occurrence, and models without the prefix are left
                // unchanged. For those models this comparison repeats the exact-match rule.
                val back = model.replace("HM-TR2E-32Q/W-", "")
                // For "HM-TR2E-32Q/W-C32F-RNL" the remainder is "C32F-RNL", so both "C32F-RNL"
                // and, through the previous rule, "RNL" select that entry.
                if (back == type) {
                    return true
                }
            } catch (e: java.lang.Exception) {
                // Logs under its own tag string rather than TAG, then falls through to return
                // false.
                Logger.e("LoginRepository", e.toString())
            }
            // Reached when none of the three rules matched. getProductPictureByModel then moves on
            // to the next entry toward the start of the list.
            return false
        }


    }
}
