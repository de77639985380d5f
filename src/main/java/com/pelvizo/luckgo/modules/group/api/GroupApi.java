package com.pelvizo.luckgo.modules.group.api;

import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.group.bean.GroupGoodsSpecBean;
import com.pelvizo.luckgo.modules.group.bean.GroupResponseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 描述信息: 团 API
 */
public interface GroupApi {

    /**
     * 获取团详情信息
     */
    @GET("group/detail")
    Observable<ResultData<GroupResponseBean>> getGroupDetailBean(@Query("group_id") String group_id);

    /**
     * 获取商品SPEC信息
     */
    @GET("goods/get-spec-list")
    Observable<ResultData<GroupGoodsSpecBean>> getGoodsSpecList(@Query("goods_id") String goods_id);
}
