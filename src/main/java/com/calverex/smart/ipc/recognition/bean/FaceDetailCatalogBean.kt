/*
 * Pairs a list of face records with one date string, as a single group.
 */
package com.calverex.smart.ipc.recognition.bean

data class FaceDetailCatalogBean(
    var beanList: List<FaceRecordAllBean>,
    var date: String
)
