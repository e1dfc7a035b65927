/*
 * Declares IAIRecommendRepo with no members, so implementing it requires no methods.
 */
package com.calverex.smart.ai.aiassistant.repo

interface IAIRecommendRepo
