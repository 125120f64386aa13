package com.ixbeto.query.ide;

import com.ixbeto.base.module.DataSetConfigs;
import com.ixbeto.base.module.DataSource;
import com.ixbeto.base.module.DataSourceListModel;
import com.ixbeto.base.module.RQConnection;
import com.ixbeto.base.tool.Section;
import com.ixbeto.base.tool.Tools;
import com.ixbeto.query.dataset.QueryDataSetConfigs;
import com.ixbeto.query.dataset.XDataSet;
import com.ixbeto.query.exp.Env;

import java.util.Map;
import java.util.Set;

class XDataSetManager {
    Map dsHolder;
    String mainDS;

    public XDataSetManager(String dataSets, String mainDsName) throws Exception {
        this.mainDS = mainDsName;
        DataSource ds = DataSourceListModel.getActiveDS();
        RQConnection rqc = null;
        // With no active data source the sets are computed with a null connection; a connection
        // failure is shown and thrown.
        if (ds != null) {
            try {
                rqc = ds.connect();
            } catch (Exception x) {
                Tools.showException(x);
                throw x;
            }
        }
        Env env = new Env();
        QueryDataSetConfigs qdsc = new QueryDataSetConfigs();
        DataSetConfigs dsc = new DataSetConfigs(QueryMain.getQueryDataSet());
        // dataSets is a section of set names; each is looked up in the query's data set configs.
        Section ss = new Section(dataSets);
        for (int i = 0; i < ss.size(); i++) {
            qdsc.put(dsc.get(ss.get(i)));
        }
        try {
            this.dsHolder = qdsc.calcDataSets(env, rqc);
        } finally {
            // the sets are read into memory, so the connection is closed once they are computed
            if (rqc != null) rqc.close();
        }
    }

    public XDataSet getMainXDS() {
        // Null when mainDS is not among the computed sets.
        return (XDataSet) this.dsHolder.get(this.mainDS);
    }

    public XDataSet getXDS(String name) {
        return (XDataSet) this.dsHolder.get(name);
    }

    public Set dsNames() {
        return this.dsHolder.keySet();
    }
}
