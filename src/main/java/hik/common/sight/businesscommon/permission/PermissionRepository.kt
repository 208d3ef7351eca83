/*
 * Stores and reads permission request records in the default Realm. Each write is a suspend
 * function that moves to Dispatchers.IO, opens a Realm, runs one transaction and closes it. Each
 * read is a cold flow that opens a Realm only when collected, queries it, emits one list and
 * finishes.
 */
package hik.common.sight.businesscommon.permission

import hik.common.sight.businesscommon.db.PermissionRecord

import io.realm.Realm
import io.realm.Sort
import io.realm.kotlin.where

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * 申请权限记录
 */
internal class PermissionRepository {

    companion object {}

    /**
     * 新增申请记录
     */
    suspend fun addRecord(record: PermissionRecord) {
        withContext(Dispatchers.IO) {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                it.copyToRealm(record)
            }
            realm.close()
        }
    }

    /**
     * 更新权限申请记录
     */
    suspend fun updateRecord(record: PermissionRecord) {
        withContext(Dispatchers.IO) {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                // If no row has this recordId, the call does nothing.
                val recordDb = it.where<PermissionRecord>().equalTo("recordId", record.recordId).findFirst()
                if (recordDb != null) {
                    // Fields are set on the managed object inside the transaction so Realm saves
                    // them on commit; recordId is left as it was.
                    recordDb.startTime = record.startTime
                    recordDb.endTime = record.endTime
                    recordDb.status = record.status
                    recordDb.scenePermissionId = record.scenePermissionId
                    recordDb.systemPermissionName = record.systemPermissionName
                }
            }
            realm.close()
        }
    }

    /**
     * 读取对应权限名称申请记录数
     */
    fun getCounts(
        systemPermissionName: List<String>
    ) = flow<List<PermissionNum>> {
        // This flow has no flowOn, so the Realm is opened and queried on whatever dispatcher
        // collects it.
        val realm = Realm.getDefaultInstance()
        val countList = arrayListOf<PermissionNum>()
        systemPermissionName.forEach {
            val records = realm.where<PermissionRecord>()
                .equalTo("systemPermissionName", it)
                .findAll()
            // Each name gets its own query, so a name with no records yields PermissionNum(name,
            // 0), and repeated names give repeated entries in input order.
            val num = records.count()
            countList.add(PermissionNum(it, num))
        }
        realm.close()
        emit(countList)
    }

    /**
     * 读取三十天内对应权限名称的申请记录
     */
    fun getThirtyDayRecords(
        systemPermissionName: String
    ) = flow<List<PermissionRecord>> {
        // Thirty days in milliseconds is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000. The trailing L
        // makes the last multiplication Long, since the result is larger than an Int can hold.
        val resultTime = System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L
        val realm = Realm.getDefaultInstance()
        val records = realm.where<PermissionRecord>()
            .equalTo("systemPermissionName", systemPermissionName)
            .greaterThanOrEqualTo("startTime", resultTime)
            .sort("startTime", Sort.DESCENDING)
            .findAll()
        // Results are copied out of Realm before it is closed, so the emitted records can still be
        // read afterwards; the newest startTime comes first.
        val listRecord = realm.copyFromRealm(records)
        realm.close()
        emit(listRecord)
    }.flowOn(Dispatchers.IO)
}
