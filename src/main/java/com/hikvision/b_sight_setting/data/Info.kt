/*
 * Holds a goal text and whether that goal is collected.
 */
package com.hikvision.b_sight_setting.data

data class GoalInfo(
    val goal:String,//目标
    val isCollect:Boolean,//是否被收藏
)
