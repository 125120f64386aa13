package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

import java.util.List;

/**
 * Checks membership: the left value is searched for in the right value, which may be a list or a
 * single value, with equality from Variant2.equals. getExp always throws, so this operator cannot
 * be rendered as expression text.
 */
public class In extends Node {

    public In() {
        priority = PRI_IN;
    }

    public Object calculate() {
        if (left == null) {
            throw new ReportError("in操作缺少左操作数");
        }
        // The left child is calculated before the right one is checked for null.
        Object obj = Variant2.getValue(left.calculate());
        if (right == null) {
            throw new ReportError("in操作缺少右操作数");
        }

        Object rights = Variant2.getValue(right.calculate());
        if (rights instanceof List) {
            List ltList = (List)rights;
            for (int i = 0; i < ltList.size(); i++) {
                if (Variant2.equals(obj, ltList.get(i))) {
                    return Boolean.TRUE;
                }
            }
        }
        else if (Variant2.equals(obj, rights)) {
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

    public String getExp() {
        throw new ReportError("非法操作符in");
    }

    public boolean isOperator() {
        return true;
    }
}
