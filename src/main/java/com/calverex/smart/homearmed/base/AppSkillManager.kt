package com.calverex.smart.homearmed.base

import android.content.Context

/** Keeps the app's security skills (their codes) in the app's preferences. */
object AppSkillManager {

    private const val PREFS = "home_armed_app_skills"

    @JvmStatic
    fun saveAppSkills(context: Context, skills: List<String>) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet("skills", skills.toSet()).apply()
    }
}
