/*
 * Holds a list of face record beans together with a date string; both fields can be reassigned.
 */
package com.tuya.smart.ipc.recognition.bean

data class FaceDetailCatalogBean(var beanList: List<FaceRecordAllBean>, var date: String)
