/*
 * Serializable name lists for one mini app: allowed domains per channel (socket, UDP, upload,
 * download, request, webview), static resource names, authorized APIs and routes.
 */
package com.zenlanex.smart.gzlminiapp.ide.bean

import java.io.Serializable

data class GZLIDEAuthControl(
    val legalSocketDomainNameList: List<String>,
    val legalUdpDomainNameList: List<String>,
    val legalUploadFileDomainNameList: List<String>,
    val legalDownloadFileDomainNameList: List<String>,
    val legalRequestDomainNameList: List<String>,
    val staticResourceNameList: List<String>,
    val authApiList: List<String>,
    val routerList: List<String>,
    val legalWebviewDomainNameList: List<String>,
) : Serializable
