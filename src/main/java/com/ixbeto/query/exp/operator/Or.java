/*
 * Evaluates a binary boolean node. Both operand slots are checked first, and each value is
 * unwrapped with Variant2.getValue and must be a Boolean, so null or a number is an error. getExp
 * renders the node as a fully parenthesized || string.
 */
package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

/**
 * Logical or, with priority 2, below And. The right operand is evaluated only when the left one is
 * false.
 */
public class Or extends Node {

    public Or() {
        priority = PRI_OR;
    }

    public Object calculate() {
        if (left == null) {
            throw new ReportError("or操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("or操作缺少右操作数");
        }
        Object l = Variant2.getValue(left.calculate());
        if (!(l instanceof Boolean)) {
            throw new ReportError("or操作的左操作数应为布尔值");
        }
        // Short circuit: a true left returns at once and right is never calculated, so true || 1
        // gives TRUE with no type error.
        if (((Boolean)l).booleanValue()) {
            return Boolean.TRUE;
        }
        Object r = Variant2.getValue(right.calculate());
        if (!(r instanceof Boolean)) {
            throw new ReportError("or操作的右操作数应为布尔值");
        }
        // Returns the shared Boolean constants rather than r itself.
        return ((Boolean)r).booleanValue() ? Boolean.TRUE : Boolean.FALSE;
    }

    public String getExp() {
        if (left == null) {
            throw new ReportError("or操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("or操作缺少右操作数");
        }
        return "(" + left.getExp() + "||" + right.getExp() + ")";
    }

    public boolean isOperator() {
        return true;
    }
}
