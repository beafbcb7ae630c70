/*
 * Retrofit declaration of the v2 endpoints. Each one is a POST that takes a prebuilt JSON
 * RequestBody and returns an Observable of BaseHttpResponse, whose payload Gson fills from the
 * reply. ApiManager creates the implementation and builds every body. A reply with a non-2xx
 * status arrives through onError as an HttpException, not as a parsed response.
 */
package com.eltavel.fitup.network.v2;

import com.eltavel.fitup.deviceopt.uni.entity.BadgeInfoV2;
import com.eltavel.fitup.deviceopt.uni.entity.DeviceInfoV2;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;
import com.eltavel.fitup.network.v2.response.BaseHttpResponse;
import com.eltavel.fitup.network.v2.response.DeviceListRsp;
import com.eltavel.fitup.network.v2.response.QiniuTokenRsp;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The leading slash makes each path resolve from the host root, which drops any path segment
     * in the configured base URL; without the slash the path would be appended under that base
     * path.
     */
    @POST("/getUserinfo")
    Observable<BaseHttpResponse<UserInfoV2>> getUserInfo(@Body RequestBody requestBody);

    @POST("/deleteUserAccount")
    Observable<BaseHttpResponse<Void>> deleteUserAccount(@Body RequestBody requestBody);

    @POST("/updateUserInfo")
    Observable<BaseHttpResponse<UserInfoV2>> updateUserInfo(@Body RequestBody requestBody);

    @POST("/downloadBadgeHistory")
    Observable<BaseHttpResponse<List<BadgeInfoV2>>> downloadBadge(@Body RequestBody requestBody);

    @POST("/queryDeviceConnectionRecords")
    Observable<BaseHttpResponse<DeviceListRsp>> queryDeviceList(@Body RequestBody requestBody);

    @POST("/deleteDeviceConnectionRecord")
    Observable<BaseHttpResponse<String>> deleteDevice(@Body RequestBody requestBody);

    @POST("/uplodDeviceConnectionRecord")
    Observable<BaseHttpResponse<DeviceInfoV2>> uploadDevice(@Body RequestBody requestBody);

    @POST("/sendFeedback")
    Observable<BaseHttpResponse<Object>> feedback(@Body RequestBody requestBody);

    /**
     * Both token endpoints decode into the same payload type; only the request bodies that
     * ApiManager builds differ.
     */
    @POST("/getQinniuToken")
    Observable<BaseHttpResponse<QiniuTokenRsp>> getQiniuFileToken(@Body RequestBody requestBody);

    @POST("/getQinniuAvatarToken")
    Observable<BaseHttpResponse<QiniuTokenRsp>> getQiniuAvatarToken(@Body RequestBody requestBody);

    /**
     * Every upload endpoint from here down returns a list of strings, and
     * ApiManager.uploadHealthData picks among them by BaseEntity.DateType.
     */
    @POST("/stepUploadRecordList")
    Observable<BaseHttpResponse<List<String>>> uploadStep(@Body RequestBody requestBody);

    @POST("/heartrateUploadRecordList")
    Observable<BaseHttpResponse<List<String>>> uploadHeartRate(@Body RequestBody requestBody);

    @POST("/bloodfatUploadRecordList")
    Observable<BaseHttpResponse<List<String>>> uploadBloodFat(@Body RequestBody requestBody);

    @POST("/uricacidUploadRecordList")
    Observable<BaseHttpResponse<List<String>>> uploadUricAcid(@Body RequestBody requestBody);

    @POST("/temperatureUploadRecordList")
    Observable<BaseHttpResponse<List<String>>> uploadTemperature(@Body RequestBody requestBody);

    /**
     * Also receives any DateType that uploadHealthData does not list explicitly.
     */
    @POST("/BGUploadRecordList")
    Observable<BaseHttpResponse<List<String>>> uploadBloodGlucose(@Body RequestBody requestBody);

    @POST("/sleepUploadRecordList")
    Observable<BaseHttpResponse<List<String>>> uploadSleep(@Body RequestBody requestBody);

    @POST("/oxygenUploadRecordList")
    Observable<BaseHttpResponse<List<String>>> uploadOxygen(@Body RequestBody requestBody);

    @POST("/BPUploadRecordList")
    Observable<BaseHttpResponse<List<String>>> uploadBloodPressure(@Body RequestBody requestBody);

    @POST("/pressureUploadRecordList")
    Observable<BaseHttpResponse<List<String>>> uploadPressure(@Body RequestBody requestBody);

    @POST("/HRVUploadRecordList")
    Observable<BaseHttpResponse<List<String>>> uploadHeartRateVariability(@Body RequestBody requestBody);
}
