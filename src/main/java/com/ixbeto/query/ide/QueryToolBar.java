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

public class QueryToolBar extends JToolBar implements MessageAcceptor {
    private IntHashtable argument = new IntHashtable();
    private Message message;
    private JButton m_button;
    int HEIGHT = 23;
    IntHashtable buttonHolder = new IntHashtable();

    public QueryToolBar() {
        super("工具条");
        // Registered as acceptor type 3; every message it sends names producer 3.
        MessageDispatcher.addRelativeObject((short) 3, this);
        this.message = new Message();
        this.message.setProducer((short) 3);
        setToolTipText("工具条");
        add(getButton("新建", 110, "/com/ixbeto/query/ide/resources/M_NEW.gif"));
        add(getButton("打开", 120, "/com/ixbeto/query/ide/resources/M_OPEN.gif"));
        add(getButton("保存", 125, "/com/ixbeto/query/ide/resources/M_SAVE.gif"));
        addSeparator(new Dimension(5, getHeight()));
        add(getButton("删除最后步骤", 225, "/com/ixbeto/query/ide/resources/M_DELETE.gif"));
        add(getButton("修改选中的步骤", 231, "/com/ixbeto/query/ide/resources/M_MODIFY.gif"));
        add(getButton("计算到当前选中的步骤", 155, "/com/ixbeto/query/ide/resources/M_PREVIEW.gif"));
        JLabel action = new JLabel("  操作类型：");
        add(action);
        add(getButton("插入计算列", 1300, "/com/ixbeto/query/ide/resources/A_INSERTCOLUMN.gif"));
        add(getButton("删除计算列", 1310, "/com/ixbeto/query/ide/resources/A_DELETECOLUMN.gif"));
        add(getButton("过滤", 1320, "/com/ixbeto/query/ide/resources/A_FILTER.gif"));
        add(getButton("排序", 1330, "/com/ixbeto/query/ide/resources/A_SORT.gif"));
        add(getButton("数据分组", 1340, "/com/ixbeto/query/ide/resources/A_GROUP.gif"));
        add(getButton("联合", 1350, "/com/ixbeto/query/ide/resources/A_UNION.gif"));
        add(getButton("差积", 1360, "/com/ixbeto/query/ide/resources/A_CHAJI.gif"));
        add(getButton("连接", 1370, "/com/ixbeto/query/ide/resources/A_JOIN.gif"));
    }

    /**
     * The id becomes both the action command and the buttonHolder key used to enable or disable
     * the button. On error, shows it and returns null.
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
     * Field initializers run before the constructor body, so this listener exists when the
     * constructor's getButton calls attach it.
     */
    private ActionListener action = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Turns the action command back into the message name and sends it to consumer 1 on
            // the one reused message.
            String actCmd = e.getActionCommand();
            QueryToolBar.this.argument.clear();
            QueryToolBar.this.message.setConsumer((short) 1);
            try {
                int cmd = Integer.parseInt(actCmd);
                QueryToolBar.this.message.setName(cmd);
                MessageDispatcher.send(QueryToolBar.this.message);
            } catch (Throwable t) {
                Tools.showException(t);
            }
        }
    };

    public void setButtonEnable(int[] items, boolean lb) {
        for (int i = 0; i < items.length; i++) {
            JButton mi = (JButton) this.buttonHolder.get(items[i]);
            // Ids with no button are ignored.
            if (mi != null) {
                mi.setEnabled(lb);
            }
        }
    }

    public void setEnableAll(boolean status) {
        IntHashtable.Enumerator eu = this.buttonHolder.keys();
        while (eu.hasMoreElements()) {
            int key = eu.nextElement();
            Object o = this.buttonHolder.get(key);
            JButton j = (JButton) o;
            j.setEnabled(status);
        }
    }

    /**
     * Messages to the toolbar are ignored.
     */
    @Override
    public Object receive(Message messages) throws Throwable {
        return null;
    }
}
