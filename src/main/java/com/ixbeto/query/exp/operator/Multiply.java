package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

import java.util.List;

/**
 * Multiplies the values of both child nodes through Variant2.multiply, calculating left first, and
 * renders the subtree as "(a*b)". Either child missing raises ReportError in both methods; a list
 * paired with a scalar comes back as the same list with rewritten slots.
 */
public class Multiply extends Node {

    public Multiply() {
        priority = PRI_MUL;
    }

    public Object calculate() {
        if (left == null) {
            throw new ReportError("乘操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("乘操作缺少右操作数");
        }

        Object left = this.left.calculate();
        Object right = this.right.calculate();

        // a list operand is multiplied element by element by the other, non-list operand, in place
        List numbers = null;
        Object number = null;
        if (left instanceof List && !(right instanceof List)) {
            numbers = (List)left;
            number = right;
        }
        else if (!(left instanceof List) && right instanceof List) {
            // With the list on the right, each element is still passed to Variant2.multiply as the
            // first argument and the scalar as the second.
            numbers = (List)right;
            number = left;
        }

        if (numbers != null) {
            int len = numbers.size();
            for (int i = 0; i < len; i++) {
                left = numbers.get(i);
                numbers.set(i, Variant2.multiply(left, number));
            }
            return numbers;
        }
        else {
            // Two scalars, or two lists, go to Variant2.multiply unchanged.
            return Variant2.multiply(left, right);
        }
    }

    public String getExp() {
        if (left == null) {
            throw new ReportError("乘操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("乘操作缺少右操作数");
        }
        return "(" + left.getExp() + "*" + right.getExp() + ")";
    }

    public boolean isOperator() {
        return true;
    }
}
