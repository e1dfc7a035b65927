/*
 * Validation issue with free-text detail; equality adds issue type and detail to the base check,
 * and the hash folds both in after the base hash.
 */
package com.google.home.automation

public class UnknownIssue(node: Node, severity: ValidationIssueSeverity, issueType: ValidationIssueType, private val detail: String) :
  ValidationIssue(node, severity, issueType) {

  override fun equals(other: Any?): Boolean =
    this === other || other is UnknownIssue && issueType == other.issueType && detail == other.detail && super.equals(other)

  override fun hashCode(): Int = 31 * (31 * super.hashCode() + issueType.hashCode()) + detail.hashCode()
}
