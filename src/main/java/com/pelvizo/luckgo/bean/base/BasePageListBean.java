package com.pelvizo.luckgo.bean.base;

import java.io.Serializable;
import java.util.List;

/**
 * 返回数据类型为列表的基类bean
 *
 * @param <D> the type parameter
 */
public class BasePageListBean <D>  implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class changes. The
     * element type D must also be Serializable, or serializing a filled list fails.
     */
    private static final long serialVersionUID = -2845472967640765323L;
    /**
     * 当前页码
     */
    public String page_from;
    /**
     * 是否是最后一页
     */
    public boolean is_last_page;

    /**
     * 列表数据
     */
    public List<D> list;
}
