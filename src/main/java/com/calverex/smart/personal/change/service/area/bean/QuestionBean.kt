/*
 * A question with its options and correct answer; currentAnswer defaults to -1.
 */
package com.calverex.smart.personal.change.service.area.bean

class QuestionBean(
    val question: String,
    val options: List<String>,
    val correctAnswer: Int,
    val currentAnswer: Int? = -1,
) {

}
