package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

/**
 * Tests whether the left child's value is below the right one's, using the sign of
 * Variant2.compare, and renders the pair as "(a<b)". Both children must exist, otherwise
 * ReportError is raised.
 */
public class Smaller extends Node {

    public Smaller() {
        priority = PRI_SL;
    }

    public Object calculate() {
        if (left == null) {
            throw new ReportError("小于操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("小于操作缺少右操作数");
        }
        // Only a strictly negative result counts; zero gives FALSE.
        if (Variant2.compare(left.calculate(), right.calculate()) < 0) {
            return Boolean.TRUE;
        }
        else {
            return Boolean.FALSE;
        }
    }

    public String getExp() {
        if (left == null) {
            throw new ReportError("小于操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("小于操作缺少右操作数");
        }
        return "(" + left.getExp() + "<" + right.getExp() + ")";
    }

    public boolean isOperator() {
        return true;
    }
}
