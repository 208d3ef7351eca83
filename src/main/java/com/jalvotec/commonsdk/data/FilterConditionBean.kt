/*
 * Mutable holder for one camera list and two tag lists, each starting empty.
 */
package com.jalvotec.commonsdk.data

class FilterConditionBean {
    var cameraList: List<CameraInfo> = mutableListOf()
    var adviseTagList: List<TagBean> = mutableListOf()
    var myTagList: List<TagBean> = mutableListOf()
}
