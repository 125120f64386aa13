package com.ixbeto.query.ide;

import com.ixbeto.base.tool.Tools;
import com.ixbeto.base.util.IntHashtable;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * Builds a toolbar of icon buttons, each tagged with a numeric command, and turns a click into a
 * message named by that number and sent to consumer 1 through MessageDispatcher. The constructor
 * registers the bar as consumer 3 and marks itself producer on the one Message reused for every
 * click. buttonHolder maps each command number to its button so callers can enable or disable
 * buttons by number.
 */
public class QueryToolBar extends JToolBar implements MessageAcceptor {
    private IntHashtable argument = new IntHashtable();
    private Message message;
    private JButton m_button;
    int HEIGHT = 23;
    IntHashtable buttonHolder = new IntHashtable();

    public QueryToolBar() {
        super("工具条");
        MessageDispatcher.addRelativeObject((short) 3, this);
        this.message = new Message();
        this.message.setProducer((short) 3);
        setToolTipText("工具条");
        add(getButton("新建", 110, AppConstants.M_NEW));
        add(getButton("打开", 120, AppConstants.M_OPEN));
        add(getButton("保存", 125, AppConstants.M_SAVE));
        addSeparator(new Dimension(5, getHeight()));
        add(getButton("删除最后步骤", 225, AppConstants.M_DELETE));
        add(getButton("修改选中的步骤", 231, AppConstants.M_MODIFY));
        add(getButton("计算到当前选中的步骤", 155, AppConstants.M_PREVIEW));
        JLabel action = new JLabel("  操作类型：");
        add(action);
        add(getButton("插入计算列", 1300, AppConstants.A_INSERTCOLUMN));
        add(getButton("删除计算列", 1310, AppConstants.A_DELETECOLUMN));
        add(getButton("过滤", 1320, AppConstants.A_FILTER));
        add(getButton("排序", 1330, AppConstants.A_SORT));
        add(getButton("数据分组", 1340, AppConstants.A_GROUP));
        add(getButton("联合", 1350, AppConstants.A_UNION));
        add(getButton("差积", 1360, AppConstants.A_CHAJI));
        add(getButton("连接", 1370, AppConstants.A_JOIN));
    }

    /**
     * The command number is stored as the action command string and parsed back on click; if the
     * icon cannot be loaded the error is shown and null is returned.
     */
    JButton getButton(String tipText, int actCmd, String imgPath) {
        try {
            ImageIcon img = Tools.getImageIcon(imgPath);
            JButton b = new JButton(img);
            b.setToolTipText(tipText);
            b.setActionCommand(Integer.toString(actCmd));
            b.addActionListener(this.action);
            this.buttonHolder.put(actCmd, b);
            return b;
        } catch (Exception e) {
            Tools.showException(e);
            return null;
        }
    }

    /**
     * Declared after the constructor, but field initializers run before its body, so this listener
     * exists when getButton attaches it.
     */
    private ActionListener action = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            String actCmd = e.getActionCommand();
            argument.clear();
            message.setConsumer((short) 1);
            try {
                int cmd = Integer.parseInt(actCmd);
                message.setName(cmd);
                MessageDispatcher.send(message);
            } catch (Throwable t) {
                Tools.showException(t);
            }
        }
    };

    /**
     * Numbers with no registered button are skipped.
     */
    public void setButtonEnable(int[] items, boolean lb) {
        for (int i = 0; i < items.length; i++) {
            JButton mi = (JButton) this.buttonHolder.get(items[i]);
            if (mi != null) {
                mi.setEnabled(lb);
            }
        }
    }

    public void setEnableAll(boolean status) {
        IntHashtable.Enumerator eu = this.buttonHolder.keys();
        while (eu.hasMoreElements()) {
            int key = eu.nextElement();
            JButton j = (JButton) this.buttonHolder.get(key);
            j.setEnabled(status);
        }
    }

    /**
     * Returns null for every message sent to consumer 3.
     */
    @Override
    public Object receive(Message messages) throws Throwable {
        return null;
    }
}
