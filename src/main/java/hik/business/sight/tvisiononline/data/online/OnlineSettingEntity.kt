/*
 * Holds one mutable snapshot of image settings. The defaults are zero brightness, contrast 1, zero
 * zoom, thermal imaging and HotWhite pseudo colour. equals, hashCode and toString are written by
 * hand over the same five fields, so two entities match exactly when all five values match.
 */
package hik.business.sight.tvisiononline.data.online

/**
 * 图像设置查询实体
 */
class OnlineSettingEntity(
    var brightness: Int = 0,
    var contrast: Int = 1,
    var zoomScale: Int = 0,
    var dualOpticalFusion: FusionType = FusionType.ThermalImaging,
    var pseudoColor: PseudoColor = PseudoColor.HotWhite
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnlineSettingEntity) return false

        if (brightness != other.brightness) return false
        if (contrast != other.contrast) return false
        if (zoomScale != other.zoomScale) return false
        if (dualOpticalFusion != other.dualOpticalFusion) return false
        if (pseudoColor != other.pseudoColor) return false

        return true
    }

    /**
     * Because every field is a var, changing one after the entity is used as a hash set element or
     * map key changes its hash.
     */
    override fun hashCode(): Int {
        var result = brightness
        result = 31 * result + contrast
        result = 31 * result + zoomScale
        result = 31 * result + (dualOpticalFusion.hashCode())
        result = 31 * result + (pseudoColor.hashCode())
        return result
    }

    override fun toString(): String {
        return "OnlineSettingEntity(brightness=$brightness, contrast=$contrast, zoomScale=$zoomScale, dualOpticalFusion=$dualOpticalFusion, pseudoColor=$pseudoColor)"
    }


}
