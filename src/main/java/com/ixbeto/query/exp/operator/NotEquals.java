package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

/**
 * Inverts Variant2.equals on the two calculated child values, left first, giving Boolean.TRUE when
 * they differ; getExp renders "(a!=b)". A missing child raises ReportError before any value is
 * calculated.
 */
public class NotEquals extends Node {

    public NotEquals() {
        priority = PRI_NEQ;
    }

    public Object calculate() {
        if (left == null) {
            throw new ReportError("不等于操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("不等于操作缺少右操作数");
        }
        // Lists are compared whole, with no element-by-element expansion.
        if (Variant2.equals(left.calculate(), right.calculate())) {
            return Boolean.FALSE;
        }
        else {
            return Boolean.TRUE;
        }
    }

    public String getExp() {
        if (left == null) {
            throw new ReportError("不等于操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("不等于操作缺少右操作数");
        }
        return "(" + left.getExp() + "!=" + right.getExp() + ")";
    }

    public boolean isOperator() {
        return true;
    }
}
