package com.ixbeto.query.exp.operator;

import com.ixbeto.base.util.ReportError;
import com.ixbeto.query.exp.Node;
import com.ixbeto.query.exp.Variant2;

/**
 * Negates a boolean: the right child's value, unwrapped by Variant2.getValue, must be a Boolean,
 * and the opposite constant is returned; getExp renders it as "(!x)". Any left child is ignored.
 */
public class Not extends Node {

    public Not() {
        priority = PRI_NOT;
    }

    public Object calculate() {
        if (right == null) {
            throw new ReportError("not操作缺少右操作数");
        }
        Object result = this.right.calculate();
        result = Variant2.getValue(result);
        if (result instanceof Boolean) {
            if (Boolean.TRUE.equals(result)) {
                return Boolean.FALSE;
            }
            else {
                return Boolean.TRUE;
            }
        }
        else {
            // Null and non-boolean values, such as numbers or strings, both end here with
            // ReportError.
            throw new ReportError("not操作的右操作数应为布尔值");
        }
    }

    public String getExp() {
        if (right == null) {
            throw new ReportError("not操作缺少右操作数");
        }
        return "(!" + right.getExp() + ")";
    }
}
