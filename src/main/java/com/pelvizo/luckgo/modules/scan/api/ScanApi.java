/*
 * Retrofit service with one GET on scan/scan-code that sends the scanned shop id as the shop_id
 * query parameter and emits the wrapped scan result.
 */
package com.pelvizo.luckgo.modules.scan.api;

import com.pelvizo.luckgo.bean.base.ResultData;
import com.pelvizo.luckgo.modules.scan.bean.ScanResultResponseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ScanApi {
    /**
     * 获取扫码的结果
     * @param shopIdMD5 店铺 id
     * @return 结果实体类
     */
    @GET("scan/scan-code")
    Observable<ResultData<ScanResultResponseBean>> getScanCodeResult(@Query("shop_id") String shopIdMD5);
}
