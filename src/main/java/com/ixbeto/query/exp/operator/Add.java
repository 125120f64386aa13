package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

import java.util.List;

/**
 * Binary plus, or unary plus when there is no left operand. It shares priority 10 with Subtract.
 */
public class Add extends Node {

    public Add() {
        priority = PRI_ADD;
    }

    public Object calculate() {
        if (right == null) {
            throw new ReportError("加操作缺少右操作数");
        }
        // With no left operand the right value is returned unchanged. A missing right operand is
        // always an error.
        if (left == null) {
            return right.calculate();
        }

        Object left = this.left.calculate();
        Object right = this.right.calculate();

        // a list operand is added element by element to the other, non-list operand, in place
        List numbers = null;
        Object number = null;
        boolean listOnLeft = true;
        if (left instanceof List && !(right instanceof List)) {
            numbers = (List)left;
            number = right;
        }
        else if (!(left instanceof List) && right instanceof List) {
            // When the list is on the right, the scalar stays the first operand of each addition,
            // keeping the written order.
            numbers = (List)right;
            number = left;
            listOnLeft = false;
        }

        // The list itself is overwritten with the results and returned, so anyone holding it sees
        // the new values. Two lists, or none, go whole to Variant2.add.
        if (numbers!=null) {
            int len = numbers.size();
            for (int i = 0; i < len; i++) {
                left = numbers.get(i);
                numbers.set(i, listOnLeft ? Variant2.add(left, number) : Variant2.add(number, left));
            }
            return numbers;
        }
        else {
            return Variant2.add(left, right);
        }
    }

    public String getExp() {
        if (right == null) {
            throw new ReportError("加操作缺少右操作数");
        }
        if (left == null) {
            return right.getExp();
        }
        return "(" + left.getExp() + "+" + right.getExp() + ")";

    }

    public boolean isOperator() {
        return true;
    }
}
