package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

import java.util.List;

/**
 * Takes the remainder of the left child's value by the right one's through Variant2.mod,
 * calculating left first, and renders the subtree as "(a%b)". Either child missing raises
 * ReportError in both methods.
 */
public class Mod extends Node {
    public Mod() {
        priority = PRI_MOD;
    }

    public Object calculate() {
        if (left == null) {
            throw new ReportError("求余操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("求余操作缺少右操作数");
        }

        Object left = this.left.calculate();
        Object right = this.right.calculate();
        // a list on the left takes the remainder element by element by a non-list right operand, in place
        List numbers = null;
        Object number = null;
        if (left instanceof List && !(right instanceof List)) {
            numbers = (List)left;
            number = right;
        }

        // Example: left [7, 8], right 3 replaces the slots with Variant2.mod(7, 3) and
        // Variant2.mod(8, 3) and returns that same list object; set requires a modifiable list.
        if (numbers != null) {
            int len = numbers.size();
            for (int i = 0; i < len; i++) {
                left = numbers.get(i);
                numbers.set(i, Variant2.mod(left, number));
            }
            return numbers;
        }
        else {
            // Also taken when both sides are lists or only the right one is.
            return Variant2.mod(left, right);
        }
    }

    public String getExp() {
        if (left == null) {
            throw new ReportError("求余操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("求余操作缺少右操作数");
        }
        return "(" + left.getExp() + "%" + right.getExp() + ")";
    }

    public boolean isOperator() {
        return true;
    }

}
