package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

/**
 * Compares the calculated values of both child nodes with Variant2.equals, left first, and yields
 * Boolean.TRUE or Boolean.FALSE; getExp renders the pair as "(a==b)". A missing child raises
 * ReportError before anything is calculated.
 */
public class Equals extends Node {

    public Equals() {
        priority = PRI_EQ;
    }

    public Object calculate() {
        if (left == null) {
            throw new ReportError("等于操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("等于操作缺少右操作数");
        }
        // No list expansion here: a list operand is handed to Variant2.equals whole.
        if (Variant2.equals(left.calculate(), right.calculate())) {
            return Boolean.TRUE;
        }
        else {
            return Boolean.FALSE;
        }
    }

    public String getExp() {
        if (left == null) {
            throw new ReportError("等于操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("等于操作缺少右操作数");
        }
        return "(" + left.getExp() + "==" + right.getExp() + ")";
    }

    public boolean isOperator() {
        return true;
    }
}
