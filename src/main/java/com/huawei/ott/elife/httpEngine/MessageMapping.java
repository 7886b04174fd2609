/*
 * Maps each request entity class to the response entity class expected back for it, so code that
 * sends a request can learn which type to build from the reply. A single static HashMap is filled
 * once, in the static initializer, when the class is first initialized. After that,
 * getResponseClass does a plain lookup, and on a miss it passes a message to Logger.d before
 * returning null. The map is the only shared state. Because the field is public, any pair put into
 * it elsewhere is seen by later lookups exactly as the built-in pairs are.
 */
package com.huawei.ott.elife.httpEngine;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.basicbusiness.AllChanelReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.AllChanelRespData;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthenticateReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthenticateRespData;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthorizationReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.AuthorizationRespData;
import com.huawei.ott.elife.entity.r5.basicbusiness.CheckPasswordReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.CheckPasswordRespData;
import com.huawei.ott.elife.entity.r5.basicbusiness.GetISOCodeTableReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.GetISOCodeTableRespData;
import com.huawei.ott.elife.entity.r5.basicbusiness.LogoutReq;
import com.huawei.ott.elife.entity.r5.basicbusiness.LogoutResp;
import com.huawei.ott.elife.entity.r5.basicbusiness.PlayReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.PlayRespData;
import com.huawei.ott.elife.entity.r5.basicbusiness.QueryErrorCodeReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.QueryErrorCodeRespData;
import com.huawei.ott.elife.entity.r5.basicbusiness.SubscribeReq;
import com.huawei.ott.elife.entity.r5.basicbusiness.SubscribeResp;
import com.huawei.ott.elife.entity.r5.basicbusiness.SwitchLoginModeReqData;
import com.huawei.ott.elife.entity.r5.basicbusiness.SwitchLoginModeRespData;
import com.huawei.ott.elife.entity.r5.batch.ExecuteBatchReq;
import com.huawei.ott.elife.entity.r5.batch.ExecuteBatchResp;
import com.huawei.ott.elife.entity.r5.devicemanage.GetDeviceGroupByTypeReq;
import com.huawei.ott.elife.entity.r5.devicemanage.GetDeviceGroupByTypeResp;
import com.huawei.ott.elife.entity.r5.devicemanage.GetDeviceListReqData;
import com.huawei.ott.elife.entity.r5.devicemanage.GetDeviceListRespData;
import com.huawei.ott.elife.entity.r5.devicemanage.ModifyDeviceNameReqData;
import com.huawei.ott.elife.entity.r5.devicemanage.ModifyDeviceNameRespData;
import com.huawei.ott.elife.entity.r5.devicemanage.ReplaceDeviceReqData;
import com.huawei.ott.elife.entity.r5.devicemanage.ReplaceDeviceRespData;
import com.huawei.ott.elife.entity.r5.devicemanage.SubmitDeviceInfoReqData;
import com.huawei.ott.elife.entity.r5.devicemanage.SubmitDeviceInfoRespData;
import com.huawei.ott.elife.entity.r5.mashup.InquiryReqData;
import com.huawei.ott.elife.entity.r5.mashup.InquiryRespData;
import com.huawei.ott.elife.entity.r5.multiprofile.AddProfileReqData;
import com.huawei.ott.elife.entity.r5.multiprofile.AddProfileRespData;
import com.huawei.ott.elife.entity.r5.multiprofile.DelProfileReqData;
import com.huawei.ott.elife.entity.r5.multiprofile.DelProfileRespData;
import com.huawei.ott.elife.entity.r5.multiprofile.GetGuestInfoReq;
import com.huawei.ott.elife.entity.r5.multiprofile.GetGuestInfoResp;
import com.huawei.ott.elife.entity.r5.multiprofile.ModifyProfileReqData;
import com.huawei.ott.elife.entity.r5.multiprofile.ModifyProfileRespData;
import com.huawei.ott.elife.entity.r5.multiprofile.QueryProfileReqData;
import com.huawei.ott.elife.entity.r5.multiprofile.QueryProfileRespData;
import com.huawei.ott.elife.entity.r5.multiprofile.SwitchProfileReqData;
import com.huawei.ott.elife.entity.r5.multiprofile.SwitchProfileRespData;
import com.huawei.ott.elife.entity.r5.multiscreen.BookmarkManageReqData;
import com.huawei.ott.elife.entity.r5.multiscreen.BookmarkManageRespData;
import com.huawei.ott.elife.entity.r5.multiscreen.FavoriteManagementReqData;
import com.huawei.ott.elife.entity.r5.multiscreen.FavoriteManagementRespData;
import com.huawei.ott.elife.entity.r5.multiscreen.GetBookmarkReqData;
import com.huawei.ott.elife.entity.r5.multiscreen.GetBookmarkRespData;
import com.huawei.ott.elife.entity.r5.multiscreen.GetFavoriteReqData;
import com.huawei.ott.elife.entity.r5.multiscreen.GetFavoriteRespData;
import com.huawei.ott.elife.entity.r5.multiscreen.GetLockReq;
import com.huawei.ott.elife.entity.r5.multiscreen.GetLockResp;
import com.huawei.ott.elife.entity.r5.multiscreen.LockManagementReq;
import com.huawei.ott.elife.entity.r5.multiscreen.LockManagementResp;
import com.huawei.ott.elife.entity.r5.multiscreen.PlayListContentManagementReq;
import com.huawei.ott.elife.entity.r5.multiscreen.PlayListContentManagementResp;
import com.huawei.ott.elife.entity.r5.multiscreen.PlayListContentQueryReq;
import com.huawei.ott.elife.entity.r5.multiscreen.PlayListContentQueryResp;
import com.huawei.ott.elife.entity.r5.multiscreen.PlayListManagementReq;
import com.huawei.ott.elife.entity.r5.multiscreen.PlayListManagementResp;
import com.huawei.ott.elife.entity.r5.multiscreen.PlayListQueryReq;
import com.huawei.ott.elife.entity.r5.multiscreen.PlayListQueryResp;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderManagementReq;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderManagementResp;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderQueryReq;
import com.huawei.ott.elife.entity.r5.multiscreen.ReminderQueryResp;
import com.huawei.ott.elife.entity.r5.multiscreen.StatContentPlayReq;
import com.huawei.ott.elife.entity.r5.multiscreen.StatContentPlayResp;
import com.huawei.ott.elife.entity.r5.pvrmanage.AddPVRReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.AddPVRResp;
import com.huawei.ott.elife.entity.r5.pvrmanage.DeletePVRReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.DeletePVRResp;
import com.huawei.ott.elife.entity.r5.pvrmanage.DeleteSubPVRReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.DeleteSubPVRResp;
import com.huawei.ott.elife.entity.r5.pvrmanage.PeriodPVRManagementReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.PeriodPVRManagementResp;
import com.huawei.ott.elife.entity.r5.pvrmanage.QueryPVRReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.QueryPVRResp;
import com.huawei.ott.elife.entity.r5.pvrmanage.QuerySubPVRReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.QuerySubPVRResp;
import com.huawei.ott.elife.entity.r5.pvrmanage.UpdatePVRReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.UpdatePVRResp;
import com.huawei.ott.elife.entity.r5.pvrmanage.UpdatePVRStatusReq;
import com.huawei.ott.elife.entity.r5.pvrmanage.UpdatePVRStatusResp;
import com.huawei.ott.elife.entity.r5.querycontent.AdPlayReqData;
import com.huawei.ott.elife.entity.r5.querycontent.AdPlayRespData;
import com.huawei.ott.elife.entity.r5.querycontent.CategoryListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.CategoryListRespData;
import com.huawei.ott.elife.entity.r5.querycontent.ChannelBoardReqData;
import com.huawei.ott.elife.entity.r5.querycontent.ChannelBoardRespData;
import com.huawei.ott.elife.entity.r5.querycontent.ChannelListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.ChannelListRespData;
import com.huawei.ott.elife.entity.r5.querycontent.CheckLocationAuthorizationReq;
import com.huawei.ott.elife.entity.r5.querycontent.CheckLocationAuthorizationResp;
import com.huawei.ott.elife.entity.r5.querycontent.ContentDetailReqData;
import com.huawei.ott.elife.entity.r5.querycontent.ContentDetailRespData;
import com.huawei.ott.elife.entity.r5.querycontent.GetAssociatedKeywordsReq;
import com.huawei.ott.elife.entity.r5.querycontent.GetAssociatedKeywordsResp;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigReqData;
import com.huawei.ott.elife.entity.r5.querycontent.GetCustomizeConfigRespData;
import com.huawei.ott.elife.entity.r5.querycontent.GetHotKeywordsReq;
import com.huawei.ott.elife.entity.r5.querycontent.GetHotKeywordsResp;
import com.huawei.ott.elife.entity.r5.querycontent.GetProductsByContentReqData;
import com.huawei.ott.elife.entity.r5.querycontent.GetProductsByContentRespData;
import com.huawei.ott.elife.entity.r5.querycontent.PlayBillContextBatchReqData;
import com.huawei.ott.elife.entity.r5.querycontent.PlayBillContextBatchRespData;
import com.huawei.ott.elife.entity.r5.querycontent.PlayBillContextReqData;
import com.huawei.ott.elife.entity.r5.querycontent.PlayBillContextRespData;
import com.huawei.ott.elife.entity.r5.querycontent.PlayBillListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.PlayBillListRespData;
import com.huawei.ott.elife.entity.r5.querycontent.PlayRecordReq;
import com.huawei.ott.elife.entity.r5.querycontent.QueryDynamicRecmFilmReqData;
import com.huawei.ott.elife.entity.r5.querycontent.QueryDynamicRecmFilmRespData;
import com.huawei.ott.elife.entity.r5.querycontent.QueryFreeContentReq;
import com.huawei.ott.elife.entity.r5.querycontent.QueryFreeContentResp;
import com.huawei.ott.elife.entity.r5.querycontent.QueryHotKeyReq;
import com.huawei.ott.elife.entity.r5.querycontent.QueryHotKeyResp;
import com.huawei.ott.elife.entity.r5.querycontent.QueryProduceZoneReq;
import com.huawei.ott.elife.entity.r5.querycontent.QueryProduceZoneResp;
import com.huawei.ott.elife.entity.r5.querycontent.QueryRecmdRegionContentReq;
import com.huawei.ott.elife.entity.r5.querycontent.QueryRecmdRegionContentResp;
import com.huawei.ott.elife.entity.r5.querycontent.QuerySuggestionReq;
import com.huawei.ott.elife.entity.r5.querycontent.QuerySuggestionResp;
import com.huawei.ott.elife.entity.r5.querycontent.QueryVideoADReqData;
import com.huawei.ott.elife.entity.r5.querycontent.QueryVideoADRespData;
import com.huawei.ott.elife.entity.r5.querycontent.QueyContentRegionReq;
import com.huawei.ott.elife.entity.r5.querycontent.QueyContentRegionResp;
import com.huawei.ott.elife.entity.r5.querycontent.RecmVodListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.RecmVodListRespData;
import com.huawei.ott.elife.entity.r5.querycontent.RecomPlayBillListReq;
import com.huawei.ott.elife.entity.r5.querycontent.RecomPlayBillListResp;
import com.huawei.ott.elife.entity.r5.querycontent.RelativeVodListReq;
import com.huawei.ott.elife.entity.r5.querycontent.RelativeVodListResp;
import com.huawei.ott.elife.entity.r5.querycontent.ScoreContentReqData;
import com.huawei.ott.elife.entity.r5.querycontent.ScoreContentRespData;
import com.huawei.ott.elife.entity.r5.querycontent.SearchReqData;
import com.huawei.ott.elife.entity.r5.querycontent.SearchRespData;
import com.huawei.ott.elife.entity.r5.querycontent.SitcomListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.SitcomListRespData;
import com.huawei.ott.elife.entity.r5.querycontent.VASListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.VASListRespData;
import com.huawei.ott.elife.entity.r5.querycontent.VodListReqData;
import com.huawei.ott.elife.entity.r5.querycontent.VodListRespData;
import com.huawei.ott.elife.entity.r5.recommendengine.ActiveDynamicRecmFilmReqData;
import com.huawei.ott.elife.entity.r5.recommendengine.ActiveDynamicRecmFilmRespData;
import com.huawei.ott.elife.entity.r5.recommendengine.DynamicRecmFilmReqData;
import com.huawei.ott.elife.entity.r5.recommendengine.DynamicRecmFilmRespData;
import com.huawei.ott.elife.entity.r5.recommendengine.StaticRecmFilmReqData;
import com.huawei.ott.elife.entity.r5.recommendengine.StaticRecmFilmRespData;
import com.huawei.ott.elife.entity.r5.selfservice.GetInvoicedDuesReq;
import com.huawei.ott.elife.entity.r5.selfservice.GetInvoicedDuesResp;
import com.huawei.ott.elife.entity.r5.selfservice.GetPPVListReqData;
import com.huawei.ott.elife.entity.r5.selfservice.GetPPVListRespData;
import com.huawei.ott.elife.entity.r5.selfservice.GetServicesByTypeReq;
import com.huawei.ott.elife.entity.r5.selfservice.GetServicesByTypeResp;
import com.huawei.ott.elife.entity.r5.selfservice.QueryBillReq;
import com.huawei.ott.elife.entity.r5.selfservice.QueryBillResp;
import com.huawei.ott.elife.entity.r5.selfservice.QueryCurrentBillStatementReqData;
import com.huawei.ott.elife.entity.r5.selfservice.QueryCurrentBillStatementRespData;
import com.huawei.ott.elife.entity.r5.selfservice.QueryEBILLReq;
import com.huawei.ott.elife.entity.r5.selfservice.QueryEBILLResp;
import com.huawei.ott.elife.entity.r5.selfservice.QueryETPointsRep;
import com.huawei.ott.elife.entity.r5.selfservice.QueryETPointsResp;
import com.huawei.ott.elife.entity.r5.selfservice.QueryLocationReqData;
import com.huawei.ott.elife.entity.r5.selfservice.QueryLocationRespData;
import com.huawei.ott.elife.entity.r5.selfservice.QueryMyContentReq;
import com.huawei.ott.elife.entity.r5.selfservice.QueryMyContentResp;
import com.huawei.ott.elife.entity.r5.selfservice.QueryOrderReq;
import com.huawei.ott.elife.entity.r5.selfservice.QueryOrderResp;
import com.huawei.ott.elife.entity.r5.selfservice.QueryPaymentHistoryStatementReqData;
import com.huawei.ott.elife.entity.r5.selfservice.QueryPaymentHistoryStatementRespData;
import com.huawei.ott.elife.entity.r5.selfservice.RatingListReqData;
import com.huawei.ott.elife.entity.r5.selfservice.RatingListRespData;
import com.huawei.ott.elife.entity.r5.selfservice.ReplaceProdDeviceReq;
import com.huawei.ott.elife.entity.r5.selfservice.ReplaceProdDeviceResp;
import com.huawei.ott.elife.entity.r5.selfservice.ResetPasswordReqData;
import com.huawei.ott.elife.entity.r5.selfservice.ResetPasswordRespData;
import com.huawei.ott.elife.entity.r5.selfservice.UpdateEBILLResp;
import com.huawei.ott.elife.entity.r5.selfservice.UpdateEbillRequest;
import com.huawei.ott.elife.entity.r5.selfservice.UpdatePasswordReq;
import com.huawei.ott.elife.entity.r5.selfservice.UpdatePasswordRes;
import com.huawei.ott.elife.entity.r5.selfservice.UpdateRatingReqData;
import com.huawei.ott.elife.entity.r5.selfservice.UpdateRatingRespData;
import com.huawei.ott.elife.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members and no instance state, so every use goes through the class itself and
 * the static map it fills.
 */
public class MessageMapping {
    /**
     * Keys are the exact Class objects of requests, and Class equality is identity, so a subclass
     * of a listed request is a different key and finds nothing. The generic bounds let only
     * RequestEntity subtypes in as keys and only ResponseEntity subtypes in as values, checked at
     * compile time. Nothing checks that a value is the right reply for its key. HashMap keeps no
     * insertion order, so the order of the put calls below has no effect on lookups.
     */
    public static final Map<Class<? extends RequestEntity>, Class<? extends ResponseEntity>> map = new HashMap<Class<? extends RequestEntity>, Class<? extends ResponseEntity>>();

    static {
        // Each put pairs one request type with its response type. Keys must stay distinct: putting
        // a key a second time replaces its earlier value with no warning, so the later line
        // silently wins. A request type left out of this block makes getResponseClass return null
        // for it.
        map.put(AllChanelReqData.class, AllChanelRespData.class);
        map.put(ActiveDynamicRecmFilmReqData.class, ActiveDynamicRecmFilmRespData.class);
        map.put(AddProfileReqData.class, AddProfileRespData.class);
        map.put(AuthenticateReqData.class, AuthenticateRespData.class);
        map.put(AuthorizationReqData.class, AuthorizationRespData.class);
        map.put(BookmarkManageReqData.class, BookmarkManageRespData.class);
        map.put(CategoryListReqData.class, CategoryListRespData.class);
        // ChannelListReqData and AllChanelReqData are separate keys with separate responses. A
        // lookup with one never yields the other's response, and the spelling AllChanel must match
        // the class as declared for the key to be found.
        map.put(ChannelListReqData.class, ChannelListRespData.class);
        map.put(CheckPasswordReqData.class, CheckPasswordRespData.class);
        map.put(ContentDetailReqData.class, ContentDetailRespData.class);
        map.put(DelProfileReqData.class, DelProfileRespData.class);
        map.put(DynamicRecmFilmReqData.class, DynamicRecmFilmRespData.class);
        map.put(FavoriteManagementReqData.class, FavoriteManagementRespData.class);
        map.put(GetFavoriteReqData.class, GetFavoriteRespData.class);
        // Some request types here use a Req/Resp suffix instead of ReqData/RespData. The map cares
        // only about the Class objects, not the names, so both styles sit side by side.
        map.put(GetGuestInfoReq.class, GetGuestInfoResp.class);
        map.put(GetLockReq.class, GetLockResp.class);
        map.put(GetBookmarkReqData.class, GetBookmarkRespData.class);
        map.put(LockManagementReq.class, LockManagementResp.class);
        map.put(LogoutReq.class, LogoutResp.class);
        map.put(ModifyProfileReqData.class, ModifyProfileRespData.class);
        map.put(PlayBillListReqData.class, PlayBillListRespData.class);
        // The single and batch play bill context requests are separate keys with separate response
        // types. A batch request never resolves to the single-item response, and a single request
        // never resolves to the batch response.
        map.put(PlayBillContextReqData.class, PlayBillContextRespData.class);
        map.put(PlayBillContextBatchReqData.class, PlayBillContextBatchRespData.class);
        map.put(PlayListContentManagementReq.class, PlayListContentManagementResp.class);
        map.put(PlayListContentQueryReq.class, PlayListContentQueryResp.class);
        map.put(PlayListManagementReq.class, PlayListManagementResp.class);
        map.put(PlayListQueryReq.class, PlayListQueryResp.class);
        map.put(PlayReqData.class, PlayRespData.class);
        map.put(QueryBillReq.class, QueryBillResp.class);
        map.put(QueryFreeContentReq.class, QueryFreeContentResp.class);
        map.put(QueryMyContentReq.class, QueryMyContentResp.class);
        // QueryHotKeyReq here and GetHotKeywordsReq further down are distinct keys. Each resolves
        // only to its own response type, so a caller must pass the exact request class it built.
        map.put(QueryHotKeyReq.class, QueryHotKeyResp.class);
        map.put(QueryProduceZoneReq.class, QueryProduceZoneResp.class);
        map.put(QueryProfileReqData.class, QueryProfileRespData.class);
        map.put(QuerySuggestionReq.class, QuerySuggestionResp.class);
        map.put(RatingListReqData.class, RatingListRespData.class);
        map.put(RecomPlayBillListReq.class, RecomPlayBillListResp.class);
        map.put(RelativeVodListReq.class, RelativeVodListResp.class);
        map.put(ReminderQueryReq.class, ReminderQueryResp.class);
        map.put(ReminderManagementReq.class, ReminderManagementResp.class);
        map.put(RecmVodListReqData.class, RecmVodListRespData.class);
        map.put(SearchReqData.class, SearchRespData.class);
        map.put(StaticRecmFilmReqData.class, StaticRecmFilmRespData.class);
        map.put(SitcomListReqData.class, SitcomListRespData.class);
        map.put(SubscribeReq.class, SubscribeResp.class);
        map.put(SwitchProfileReqData.class, SwitchProfileRespData.class);
        // The response type here ends in Res rather than Resp. A caller resolving
        // UpdatePasswordReq gets UpdatePasswordRes back, and that type is the one it must expect.
        map.put(UpdatePasswordReq.class, UpdatePasswordRes.class);
        map.put(ScoreContentReqData.class, ScoreContentRespData.class);
        // PlayRecoredRespData has no import above, so by Java's name resolution it comes from this
        // class's own package, not from the querycontent package that supplies PlayRecordReq. Its
        // name also differs from the key's, so this line is the only link between the two.
        map.put(PlayRecordReq.class, PlayRecoredRespData.class);
        map.put(VodListReqData.class, VodListRespData.class);
        // GetAssociatedKeywordsReq and GetHotKeywordsReq come from the same package but map to
        // different response types. They stay separate because lookups compare the Class objects
        // exactly.
        map.put(GetAssociatedKeywordsReq.class, GetAssociatedKeywordsResp.class);
        map.put(GetHotKeywordsReq.class, GetHotKeywordsResp.class);
        // The device management requests below each map to their own response.
        // ReplaceDeviceReqData here and ReplaceProdDeviceReq further down are different keys, so
        // each resolves only to its own reply type.
        map.put(GetDeviceListReqData.class, GetDeviceListRespData.class);
        map.put(ReplaceDeviceReqData.class, ReplaceDeviceRespData.class);
        map.put(GetCustomizeConfigReqData.class, GetCustomizeConfigRespData.class);
        map.put(VASListReqData.class, VASListRespData.class);
        map.put(UpdateRatingReqData.class, UpdateRatingRespData.class);
        map.put(QueryLocationReqData.class, QueryLocationRespData.class);
        // The current bill statement and payment history statement requests are separate keys. A
        // lookup with one never returns the other's response, even though both concern billing.
        map.put(QueryCurrentBillStatementReqData.class, QueryCurrentBillStatementRespData.class);
        map.put(QueryPaymentHistoryStatementReqData.class, QueryPaymentHistoryStatementRespData.class);
        map.put(ResetPasswordReqData.class, ResetPasswordRespData.class);
        map.put(QueryOrderReq.class, QueryOrderResp.class);
        map.put(GetServicesByTypeReq.class, GetServicesByTypeResp.class);
        map.put(GetInvoicedDuesReq.class, GetInvoicedDuesResp.class);
        // Each PVR request below has its own response type, including the Sub variants.
        // QuerySubPVRReq, for example, resolves to QuerySubPVRResp and never to QueryPVRResp,
        // because keys match exactly.
        map.put(AddPVRReq.class, AddPVRResp.class);
        map.put(UpdatePVRReq.class, UpdatePVRResp.class);
        map.put(UpdatePVRStatusReq.class, UpdatePVRStatusResp.class);
        map.put(QueryPVRReq.class, QueryPVRResp.class);
        map.put(QuerySubPVRReq.class, QuerySubPVRResp.class);
        map.put(DeletePVRReq.class, DeletePVRResp.class);
        map.put(DeleteSubPVRReq.class, DeleteSubPVRResp.class);
        map.put(QueryRecmdRegionContentReq.class, QueryRecmdRegionContentResp.class);
        map.put(ReplaceProdDeviceReq.class, ReplaceProdDeviceResp.class);
        // CheckLocationAuthorizationReq and AuthorizationReqData above are distinct keys. Each
        // returns only its own response class from getResponseClass.
        map.put(CheckLocationAuthorizationReq.class, CheckLocationAuthorizationResp.class);
        map.put(ModifyDeviceNameReqData.class, ModifyDeviceNameRespData.class);
        map.put(ChannelBoardReqData.class, ChannelBoardRespData.class);
        map.put(GetPPVListReqData.class, GetPPVListRespData.class);
        map.put(QueryErrorCodeReqData.class, QueryErrorCodeRespData.class);
        map.put(SubmitDeviceInfoReqData.class, SubmitDeviceInfoRespData.class);
        map.put(GetISOCodeTableReqData.class, GetISOCodeTableRespData.class);
        map.put(AdPlayReqData.class, AdPlayRespData.class);
        map.put(QueryVideoADReqData.class, QueryVideoADRespData.class);
        // QueryDynamicRecmFilmReqData, DynamicRecmFilmReqData and ActiveDynamicRecmFilmReqData
        // come from different packages. Each is its own key with its own response, so the right
        // one must be passed for the matching reply type.
        map.put(QueryDynamicRecmFilmReqData.class, QueryDynamicRecmFilmRespData.class);
        // The lookup resolves only the class passed in, so this entry yields ExecuteBatchResp for
        // the batch request as a whole.
        map.put(ExecuteBatchReq.class, ExecuteBatchResp.class);
        map.put(InquiryReqData.class, InquiryRespData.class);
        map.put(GetDeviceGroupByTypeReq.class, GetDeviceGroupByTypeResp.class);
        // The key's name ends in Rep, not Req. It is still the class a caller must pass to get
        // QueryETPointsResp back.
        map.put(QueryETPointsRep.class, QueryETPointsResp.class);
        map.put(StatContentPlayReq.class, StatContentPlayResp.class);
        // QueyContentRegionReq and its response are used exactly as declared. A lookup with any
        // other class, even one with a similar name, misses and returns null.
        map.put(QueyContentRegionReq.class, QueyContentRegionResp.class);
        map.put(GetProductsByContentReqData.class, GetProductsByContentRespData.class);
        map.put(SwitchLoginModeReqData.class, SwitchLoginModeRespData.class);
        map.put(PeriodPVRManagementReq.class, PeriodPVRManagementResp.class);
        map.put(QueryEBILLReq.class, QueryEBILLResp.class);
        // The key is named UpdateEbillRequest and the value UpdateEBILLResp, with different letter
        // case from the QueryEBILL pair above. Lookups use the Class objects, so these exact types
        // are what callers must pass and expect.
        map.put(UpdateEbillRequest.class, UpdateEBILLResp.class);
    }

    /**
     * Resolves the response type for a request type with one hash lookup. The argument must be the
     * exact request class as registered: a subclass or an unregistered class yields null. Callers
     * must handle a null result, because nothing here throws on a miss. A null argument is
     * accepted by HashMap and simply misses, unless a null key has been put into the public map.
     */
    public static Class<? extends ResponseEntity> getResponseClass(Class<? extends RequestEntity> clazz) {
        // The lookup reads the shared static map directly. It therefore reflects the static
        // initializer's pairs plus any puts made later through the public field.
        Class<? extends ResponseEntity> resClazz = map.get(clazz);
        // A miss is only logged, not treated as an error. Returning null leaves the decision to
        // the caller.
        if (resClazz == null) {
            // The message is built with Class.toString, so for an unmapped class named p.FooReq it
            // reads "class p.FooReq has no mapping response message class". A null argument gives
            // "null has no mapping response message class".
            Logger.d(clazz + " has no mapping response message class");
        }

        // Returned as is, whether found or null.
        return resClazz;
    }
}
