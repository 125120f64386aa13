package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

/**
 * Tests whether the left child's value is at most the right one's, using the sign of
 * Variant2.compare, and renders the pair with the "<=" symbol. Both children must exist, otherwise
 * ReportError is raised.
 */
public class NotGreater extends Node {

    public NotGreater() {
        priority = PRI_NGT;
    }

    public Object calculate() {
        if (left == null) {
            throw new ReportError("不大于操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("不大于操作缺少右操作数");
        }
        // A compare result of zero counts as TRUE here, unlike Greater and Smaller.
        if (Variant2.compare(left.calculate(), right.calculate()) <= 0) {
            return Boolean.TRUE;
        }
        else {
            return Boolean.FALSE;
        }
    }

    public String getExp() {
        if (left == null) {
            throw new ReportError("不大于操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("不大于操作缺少右操作数");
        }
        return "(" + left.getExp() + "<=" + right.getExp() + ")";
    }

    public boolean isOperator() {
        return true;
    }
}
