package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

import java.util.List;

/**
 * Subtracts the right child's value from the left one's through Variant2.subtract, or negates the
 * right value when there is no left child, so one node serves both binary and unary minus. getExp
 * mirrors that, rendering "(-x)" for the unary form.
 */
public class Subtract extends Node {

    public Subtract() {
        priority = PRI_SUB;
    }

    public Object calculate() {
        if (right == null) {
            throw new ReportError("减操作或求负操作缺少右操作数");
        }
        // A missing right child is an error in both forms, so it is checked before the unary case.
        if (left == null) {
            return Variant2.negate(right.calculate());
        }

        Object left = this.left.calculate();
        Object right = this.right.calculate();

        // a list on the left has a non-list right operand subtracted element by element, in place
        List numbers = null;
        Object number = null;
        if (left instanceof List && !(right instanceof List)) {
            numbers = (List)left;
            number = right;
        }

        if (numbers != null) {
            int len = numbers.size();
            for (int i = 0; i < len; i++) {
                left = numbers.get(i);
                numbers.set(i, Variant2.subtract(left, number));
            }
            return numbers;
        }
        else {
            // Also reached when both sides are lists or only the right one is.
            return Variant2.subtract(left, right);
        }
    }

    public String getExp() {
        if (right == null) {
            throw new ReportError("减操作或求负操作缺少右操作数");
        }
        return "(" + (left == null ? "" : left.getExp()) + "-" + right.getExp() + ")";
    }

    public boolean isOperator() {
        return true;
    }
}
