/*
 * Divides the value of the left child node by that of the right, both calculated left first
 * through Variant2.divide, and renders the subtree as bracketed text in getExp. Either child
 * missing raises ReportError in both methods.
 */
package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

import java.util.List;

public class Divide extends Node {

    public Divide() {
        priority = PRI_DIV;
    }

    public Object calculate() {
        if (left == null) {
            throw new ReportError("除操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("除操作缺少右操作数");
        }

        Object left = this.left.calculate();
        Object right = this.right.calculate();
        // a list on the left is divided element by element by a non-list right operand, in place
        List numbers = null;
        Object number = null;
        if (left instanceof List && !(right instanceof List)) {
            numbers = (List)left;
            number = right;
        }

        // Example: left [6, 9], right 3 rewrites slot 0 with Variant2.divide(6, 3) and slot 1 with
        // Variant2.divide(9, 3), then returns that same list; List.set needs a modifiable list.
        if (numbers != null) {
            int len = numbers.size();
            for (int i = 0; i < len; i++) {
                left = numbers.get(i);
                numbers.set(i, Variant2.divide(left, number));
            }
            return numbers;
        }
        else {
            // Also taken when both sides are lists or only the right one is.
            return Variant2.divide(left, right);
        }
    }

    public String getExp() {
        if (left == null) {
            throw new ReportError("除操作缺少左操作数");
        }
        if (right == null) {
            throw new ReportError("除操作缺少右操作数");
        }
        return "(" + left.getExp() + "/" + right.getExp() + ")";
    }

    public boolean isOperator() {
        return true;
    }
}
