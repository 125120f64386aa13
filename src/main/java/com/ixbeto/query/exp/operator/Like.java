package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.base.util.StringUtils;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

/**
 * Matches a left string against a right pattern string through StringUtils.matches, after
 * unwrapping both calculated values with Variant2.getValue. getExp always throws ReportError, so
 * the operator has no text form.
 */
public class Like extends Node {

    public Like() {
        priority = PRI_LIKE;
    }

    public Object calculate() {
        if (left == null) {
            throw new ReportError("like操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("like操作缺少右操作数");
        }
        Object l = Variant2.getValue(left.calculate());
        Object r = Variant2.getValue(right.calculate());

        if (l == null || r == null) { //值为null都当作不匹配
            return Boolean.FALSE;
        }
        else if (!(l instanceof String)) {
            throw new ReportError("like操作的左操作数应为字符串");
        }
        else if (!(r instanceof String)) {
            throw new ReportError("like操作的右操作数应为字符串");
        }

        if(StringUtils.matches((String)l,(String)r,false)){
            return Boolean.TRUE;
        }
        else return Boolean.FALSE;
    }

    public String getExp() {
        throw new ReportError("非法操作符like");
    }

    public boolean isOperator() {
        return true;
    }

}
