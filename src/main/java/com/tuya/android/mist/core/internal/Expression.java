/*
 * Walks a path such as "$.a[0].b" through nested objects by splitting it on '$', '.', '[' and ']'
 * and handing each remaining segment to ValueResolverFactory, one level at a time. It also runs
 * expressions through one shared Evaluator, logging any EvaluationException and returning null
 * instead.
 */
package com.tuya.android.mist.core.internal;

import android.text.TextUtils;

import com.tuya.android.mist.core.eval.EvaluationException;
import com.tuya.android.mist.core.eval.Evaluator;
import com.tuya.android.mist.util.KbdLog;

import java.util.StringTokenizer;

public class Expression {
    public final static Evaluator EVALUATOR = new Evaluator();
    private final static String DELIMITER = "$.[]";

    public static Object getValue(Object root, String expression) {
        if (root == null || TextUtils.isEmpty(expression)) {
            return null;
        }
        StringTokenizer tokenizer = new StringTokenizer(expression, DELIMITER, true);
        Object result = root;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // Delimiters come back as tokens of their own and are skipped, so "$.a[0]" yields only
            // "a" and then "0".
            if (token.length() == 1 && DELIMITER.indexOf(token.charAt(0)) >= 0) {
              continue;
            }

            result = ValueResolverFactory.getValue(result, token);
            // A missing level ends the walk early, so the whole path resolves to null.
            if (result == null) {
                break;
            }
        }
        return result;
    }

    public static Object evaluate(String expression) {
        try {
            return EVALUATOR.evaluate(expression);
        } catch (EvaluationException e) {
            KbdLog.e("Expression.evaluate error", e);
        }
        return null;
    }

}
