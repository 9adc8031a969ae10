/*
 * Declares the Retrofit contract for the store's backend: every method here is a POST to a
 * relative path, resolved against the base URL of whatever Retrofit instance creates it. Arguments
 * travel either as form-urlencoded fields or as named multipart parts, and responses are turned
 * into the model types by that instance's converter. Most methods return a Call, which sends
 * nothing until execute or enqueue and can run only once (clone it to retry). Three return an
 * RxJava3 Observable, which needs the RxJava3 call adapter registered and sends the request on
 * each subscription. The interface keeps no state and imposes no call order.
 */
package com.alsaria.atistore.service;

import com.alsaria.atistore.model.AnnouncementModel;
import com.alsaria.atistore.model.AppSetting;
import com.alsaria.atistore.model.AudioModel;
import com.alsaria.atistore.model.Category;
import com.alsaria.atistore.model.Chat;
import com.alsaria.atistore.model.ChatContact;
import com.alsaria.atistore.model.ChatInsert;
import com.alsaria.atistore.model.ChatMember;
import com.alsaria.atistore.model.ChatMessageContent;
import com.alsaria.atistore.model.ChatNotificationCountDetail;
import com.alsaria.atistore.model.CloudUrl;
import com.alsaria.atistore.model.ContentPost;
import com.alsaria.atistore.model.DynamicMenu;
import com.alsaria.atistore.model.Invoice;
import com.alsaria.atistore.model.ModuleLayout;
import com.alsaria.atistore.model.NewsModel;
import com.alsaria.atistore.model.OrderResult;
import com.alsaria.atistore.model.OrderSetting;
import com.alsaria.atistore.model.Person;
import com.alsaria.atistore.model.PersonAddress;
import com.alsaria.atistore.model.PersonCart;
import com.alsaria.atistore.model.PersonCartNotificationCountDetail;
import com.alsaria.atistore.model.PersonDashboard;
import com.alsaria.atistore.model.PersonNotifyProduct;
import com.alsaria.atistore.model.Place;
import com.alsaria.atistore.model.Product;
import com.alsaria.atistore.model.ProductDiscount;
import com.alsaria.atistore.model.ProductPhoto;
import com.alsaria.atistore.model.ProductReview;
import com.alsaria.atistore.model.ProductSearch;
import com.alsaria.atistore.model.ProductVariant;
import com.alsaria.atistore.model.Slide;
import com.alsaria.atistore.model.StoreBranch;
import com.alsaria.atistore.model.StoreShippingTypeDetails;
import com.alsaria.atistore.model.VideoModel;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit.create builds the implementation, and each method's annotations are parsed when the
 * method is first invoked. A null value passed to a Field or Part parameter is left out of the
 * request body instead of being sent empty.
 */
public interface APIService {

    // App
    @POST("App-Settings")
    Call<AppSetting> App_Settings();

    // Category
    @FormUrlEncoded
    @POST("ProductCategory-List")
    Call<List<Category>> Product_Category_List(@Field("ParentId") String CategoryId_Parent, @Field("Type") int Type);

    // Chat
    @POST("Chat-NotificationCount-Detail")
    Call<ChatNotificationCountDetail> Chat_NotificationCount_Detail();
    /**
     * Ints are sent as decimal text: pageNumber 2 with rowspPage 20 adds PageNumber=2 and
     * RowspPage=20 next to Type and Term, and a null term drops the Term field.
     */
    @FormUrlEncoded
    @POST("Chat-Search2")
    Call<List<Chat>> chatSearch(@Field("Type") String type, @Field("Term") String term,@Field("PageNumber") int pageNumber, @Field("RowspPage") int rowspPage);
    /**
     * A single form field, so chatId "42" produces the body ChatId=42.
     */
    @FormUrlEncoded
    @POST("Chat-Detail")
    Call<Chat> Chat_Detail(@Field("ChatId") String chatId);
    /**
     * With no FormUrlEncoded and no parameters, this POST goes out with an empty body, like every
     * other parameterless method here.
     */
    @POST("Chat-Id-List")
    Call<List<Chat>> Chat_Id_List();
    /**
     * Several ids share one string field; nothing here joins them, so the caller must pass the
     * already combined value, which is sent unchanged as Ids.
     */
    @FormUrlEncoded
    @POST("Chat-Delete")
    Call<Integer> Chat_Delete(@Field("Ids") String ids);
    /**
     * PageNumber is a boxed Integer, so null omits it, while the primitive IsForward is always
     * sent as true or false.
     */
    @FormUrlEncoded
    @POST("Chat-Contact-Search")
    Call<List<ChatContact>> Chat_Contact_Search(@Field("PageNumber") Integer PageNumber, @Field("ContactMobileNumbers") String ContactMobileNumbers, @Field("Term") String Term, @Field("IsForward") boolean IsForward, @Field("RowspPage") int RowspPage);

    /**
     * Only the other person's id is sent; the reply comes back as a ChatInsert model, not a bare
     * count.
     */
    @FormUrlEncoded
    @POST("Chat-Private-Insert2")
    Call<ChatInsert> Chat_Private_Insert(@Field("PersonId_PA") String PersonId_PA);
    /**
     * The caller wraps every text value in a RequestBody. Photo is an unnamed Part, so the
     * MultipartBody.Part supplies its own name and filename; passing null leaves the photo out
     * entirely.
     */
    @Multipart
    @POST("Chat-InsertEdit")
    Call<Integer> Chat_InsertEdit(@Part("Mod") RequestBody Mod, @Part("Id") RequestBody Id, @Part("Type") RequestBody Type, @Part("ChatID") RequestBody ChatID, @Part("Name") RequestBody Name, @Part("Description") RequestBody Description, @Part MultipartBody.Part Photo);

    // ChatContent
    @FormUrlEncoded
    @POST("ChatContent-Pin-Detail")
    Call<ChatMessageContent> ChatContent_Pin_Detail(@Field("ChatId") String chatId);
    /**
     * isPin is a boxed Boolean: true adds IsPin=true, and null drops the field rather than sending
     * false.
     */
    @FormUrlEncoded
    @POST("ChatContent-Pin-Edit")
    Call<Integer> ChatContent_Pin_Edit(@Field("Id") String id, @Field("ChatId") String chatId, @Field("IsPin") Boolean isPin);
    /**
     * The message text is form-encoded, so characters outside the unreserved set are
     * percent-escaped before sending.
     */
    @FormUrlEncoded
    @POST("ChatContent-Edit")
    Call<Integer> ChatContent_Edit(@Field("Id") String Id, @Field("ChatId") String ChatId, @Field("Message") String Message);
    /**
     * The method name has no suffix, but the path sent is ChatContent-Delete2; only the annotation
     * decides the endpoint.
     */
    @FormUrlEncoded
    @POST("ChatContent-Delete2")
    Call<Integer> ChatContent_Delete(@Field("Id") String id, @Field("ChatId") String ChatId);
    /**
     * Paging is passed as Strings here, unlike the int paging elsewhere; "3" and 3 both give
     * PageNumber=3 on the wire, but nothing checks that these strings are numeric.
     */
    @FormUrlEncoded
    @POST("ChatContent-Search")
    Call<List<ChatMessageContent>> ChatContent_Search(@Field("ChatId") String chatId, @Field("Term") String Term, @Field("PageNumber") String PageNumber, @Field("RowspPage") String RowspPage);
    /**
     * Both ids are sent as separate fields and the reply is a list of ChatMember rows; a null id
     * is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("ChatContentSeen-List")
    Call<List<ChatMember>> ChatContent_SeenByPerson_List(@Field("ChatId") String chatId, @Field("ChatContentId") String chatContentId);
    /**
     * Source and destination chats are distinct fields, so the same content id can be sent into
     * any destination chat, together with that chat's type.
     */
    @FormUrlEncoded
    @POST("ChatContent-Forward-Insert2")
    Call<ChatMessageContent> ChatContent_Forward_Insert(
            @Field("Id") String id,
            @Field("ChatId_Source") String ChatId_Source,
            @Field("ChatId_Destination") String ChatId_Destination,
            @Field("ChatType_Destination") String ChatType_Destination
    );
    /**
     * Only named text parts are declared and no file part, so this request carries a FileURL
     * string and file metadata such as size, duration and ratio, never the file bytes themselves.
     */
    @Multipart
    @POST("ChatContent-Insert")
    Call<ContentPost> ChatContent_Insert(
            @Part("ChatId") RequestBody ChatId,
            @Part("ChatType") RequestBody ChatType,
            @Part("ChatContentId") RequestBody ChatContentId,
            @Part("Type") RequestBody Type,
            @Part("Message") RequestBody Message,
            @Part("FileSize") RequestBody FileSize,
            @Part("FileDuration") RequestBody FileDuration,
            @Part("ImageRatio") RequestBody ImageRatio,
            @Part("OriginalFileName") RequestBody OriginalFileName,
            @Part("FileURL") RequestBody FileURL
    );
    /**
     * The same part names as ChatContent_Insert minus ChatContentId, but in a different parameter
     * order (FileURL before OriginalFileName). Part names, not positions, label what is sent, so
     * swapped arguments reach the wrong part.
     */
    @Multipart
    @POST("ChatContent-Shared-Insert")
    Call<ContentPost> ChatContent_Shared_Insert(
            @Part("ChatId") RequestBody ChatId,
            @Part("ChatType") RequestBody ChatType,
            @Part("Type") RequestBody Type,
            @Part("Message") RequestBody Message,
            @Part("FileURL") RequestBody FileURL,
            @Part("OriginalFileName") RequestBody OriginalFileName,
            @Part("FileSize") RequestBody FileSize,
            @Part("FileDuration") RequestBody FileDuration,
            @Part("ImageRatio") RequestBody ImageRatio
    );

    // ChatContentSeen
    @FormUrlEncoded
    @POST("ChatContentSeen-Insert2")
    Call<String> ChatContentSeen_insert(@Field("ChatId") String ChatId, @Field("NotificationCount") String NotificationCount);

    // ChatMember
    @FormUrlEncoded
    @POST("ChatMember-List")
    Call<List<ChatMember>> ChatMember_List(@Field("ChatId") String ChatId);
    /**
     * Pin here, and NotificationMute in the next method, are Strings passed through as given, so
     * their textual form is chosen by the caller.
     */
    @FormUrlEncoded
    @POST("ChatMember-PinChat-Edit")
    Call<Integer> ChatMember_PinChat_Edit(@Field("ChatId") String ChatId, @Field("Pin") String Pin);
    /**
     * The mute flag is keyed by ChatId alone; no member id is sent.
     */
    @FormUrlEncoded
    @POST("ChatMember-NotificationMute-Edit")
    Call<Integer> ChatMember_NotificationMute_Edit(@Field("ChatId") String ChatId, @Field("NotificationMute") String NotificationMute);
    /**
     * IsBlock is a primitive, so it can never be omitted and always goes out as true or false.
     */
    @FormUrlEncoded
    @POST("ChatMember-Block-Edit")
    Call<Integer> chatMember_Block_Edit(@Field("ChatId") String ChatId, @Field("IsBlock") boolean IsBlock);

    // News
    @FormUrlEncoded
    @POST("News-VisitNo-Edit")
    Observable<Integer> News_VisitNo_Edit(@Field("Id") String id);

    // ModuleLayout
    @FormUrlEncoded
    @POST("ModuleLayout-List")
    Call<List<ModuleLayout>> ModuleLayout_List(@Field("StoreType") String StoreType);
    /**
     * RowspPage comes before PageNumber in the parameter list; swapping the two arguments swaps
     * the page size and the page index.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-ProductVideo-List")
    Call<List<Product>> ModuleLayout_ProductVideo_List(@Field("RowspPage") String RowspPage,@Field("PageNumber") String PageNumber);
    /**
     * Term may be null, in which case only PageNumber is sent.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-ProductSuggestion-List")
    Call<List<Product>>ModuleLayout_ProductSuggestion_List(@Field("Term") String Term,@Field("PageNumber") String PageNumber);
    /**
     * ProductIds is one string field, so any list of ids must already be combined by the caller.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-ProductSelective-List")
    Call<List<Product>> ModuleLayout_ProductSelective_List(@Field("Term") String Term,@Field("ProductIds") String ProductIds, @Field("PageNumber") String PageNumber);
    /**
     * Paged by CategoryId and page only; no page size is sent, unlike ModuleLayout_Product_List.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-ProductSelectiveCategory-List")
    Call<List<Product>> ModuleLayout_ProductSelectiveCategory_List(@Field("CategoryId") String CategoryId,@Field("PageNumber") String PageNumber);
    /**
     * Takes only a page number and returns reviews instead of products.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-ProductReview-List")
    Call<List<ProductReview>> ModuleLayout_ProductReview_List(@Field("PageNumber") String PageNumber);
    /**
     * Only the page number is sent.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-ProductOffer-List")
    Call<List<Product>> ModuleLayout_ProductOffer_List(@Field("PageNumber") String PageNumber);
    /**
     * Like the suggestion and most-popular lists, a null Term leaves the request paged but
     * unfiltered.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-ProductNewst-List")
    Call<List<Product>> ModuleLayout_ProductNewst_List(@Field("Term") String Term,@Field("PageNumber") String PageNumber);
    /**
     * The four news lists below share this shape: a primitive int ModuleLayoutId that is always
     * sent, plus a String page number.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-News-Video-List")
    Call<List<VideoModel>> ModuleLayout_news_video_List(@Field("ModuleLayoutId") int ModuleLayoutId,@Field("PageNumber") String PageNumber);
    /**
     * Same request as the video list; only the path and the AudioModel result type differ.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-News-Audio-List")
    Call<List<AudioModel>> ModuleLayout_news_Audio_List(@Field("ModuleLayoutId") int ModuleLayoutId,@Field("PageNumber") String PageNumber);
    /**
     * Returns NewsModel rows for the given layout id and page.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-News-Article-List")
    Call<List<NewsModel>> ModuleLayout_news_article_List(@Field("ModuleLayoutId") int ModuleLayoutId,@Field("PageNumber") String PageNumber);
    /**
     * Returns AnnouncementModel rows for the given layout id and page.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-News-Announcement-List")
    Call<List<AnnouncementModel>> ModuleLayout_news_announcement_List(@Field("ModuleLayoutId") int ModuleLayoutId,@Field("PageNumber") String PageNumber);
    /**
     * Same fields as the newest-products list, sent to a different path.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-ProductMostPopular-List")
    Call<List<Product>> ModuleLayout_ProductMostPopular_List(@Field("Term") String Term,@Field("PageNumber") String PageNumber);
    /**
     * All three values are primitive ints, so none can be omitted; (7, 1, 10) sends
     * ModuleLayoutId=7, PageNumber=1 and RowspPage=10.
     */
    @FormUrlEncoded
    @POST("ModuleLayout-Product-List")
    Call<List<Product>> ModuleLayout_Product_List(
            @Field("ModuleLayoutId") int ModuleLayoutId ,
            @Field("PageNumber") int PageNumber,
            @Field("RowspPage") int RowspPage
    );

    // Order
    @POST("Order-Settings")
    Call<OrderSetting> Order_Settings();
    /**
     * No item list is a parameter here; the request carries only address, delivery type, discount
     * code, note, delivery cost and payment type, all as Strings.
     */
    @FormUrlEncoded
    @POST("order-insert-cart")
    Call<OrderResult> Order_Insert_Cart(
            @Field("PersonAddressId") String PersonAddressId,
            @Field("DeliveryType") String DeliveryType,
            @Field("DiscountCode") String DiscountCode,
            @Field("Description") String Description,
            @Field("DeliveryCost") String DeliveryCost,
            @Field("PaymentType") String PaymentType
    );

    // Person
    @Multipart
    @POST("Person-Edit")
    Call<Long> Person_Edit(@Part MultipartBody.Part Photo);
    /**
     * Takes no arguments and returns a single Person.
     */
    @POST("Person-Detail")
    Call<Person> Person_Detail();
    @POST("Person-Dashboard-Detail")
    Call<PersonDashboard> Person_Dashboard_Detail();
    /**
     * This method and the delete below send the same single ProductId field and differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("Person-FavoriteProduct-Insert")
    Call<Integer> Person_FavoriteProduct_Insert(@Field("ProductId") String ProductId);
    @FormUrlEncoded
    @POST("Person-FavoriteProduct-Delete")
    Call<Integer> Person_FavoriteProduct_Delete(@Field("ProductId") String ProductId);
    /**
     * The total is sent as a string and the reply is a String, so any parsing happens in the
     * caller.
     */
    @FormUrlEncoded
    @POST("Person-StoreMinOrderAmountForCredit-Check")
    Call<String> Person_StoreMinOrderAmountForCredit_Check(@Field("TotalPrice") String TotalPrice);
    /**
     * The path ends in SendSMS2 even though the method name has no suffix.
     */
    @FormUrlEncoded
    @POST("Person-ConfirmationCode-SendSMS2")
    Call<Integer> Person_ConfirmationCode_SendSMS(@Field("MobileNumber") String mobileNumber,@Field("StoreId") String storeId);
    /**
     * The form key is Username here, while SignIn sends UserName; keys go out exactly as written.
     */
    @FormUrlEncoded
    @POST("Person-IsExist")
    Call<Boolean> Person_IsExist(@Field("StoreId") String StoreId, @Field("Username") String Username);
    /**
     * The code is an int, so it is sent as plain decimal text: a code entered as "0123" and parsed
     * to 123 goes out as ConfirmationCode=123, while the activation method below keeps its code as
     * a String.
     */
    @FormUrlEncoded
    @POST("Person-ConfirmationCode-IsValid")
    Call<Boolean> Person_ConfirmationCode_IsValid(@Field("MobileNumber") String mobileNumber, @Field("ConfirmationCode") int ConfirmationCode);

    // PersonAddress
    @FormUrlEncoded
    @POST("Person-Address-Detail")
    Call<PersonAddress> Person_Address_Detail(@Field("Id") String id);
    /**
     * MapLocation is one string field, so the caller decides how coordinates are put into it.
     */
    @FormUrlEncoded
    @POST("Person-Address-Insert")
    Call<Integer> Person_Address_Insert(
            @Field("PlaceId") String placeId,
            @Field("PhoneNumber") String PhoneNumber,
            @Field("Address") String address,
            @Field("MapLocation") String MapLocation
    );
    /**
     * Parameterless, returning every address the server gives back as a list.
     */
    @POST("Person-Address-List")
    Call<List<PersonAddress>> Person_Address_List();
    /**
     * Takes the same fields as the insert above, plus the Id of the address being edited.
     */
    @FormUrlEncoded
    @POST("Person-Address-Edit")
    Call<Integer> Person_Address_Edit(
            @Field("Id") String id ,
            @Field("PlaceId") String placeId,
            @Field("PhoneNumber") String phoneNumber,
            @Field("Address") String address,
            @Field("MapLocation") String mapLocation
    );
    /**
     * Sends only the address Id and returns an Integer.
     */
    @FormUrlEncoded
    @POST("Person-Address-Delete")
    Call<Integer> Person_Address_Delete(@Field("Id") String id);

    // PersonCart
    @FormUrlEncoded
    @POST("PersonCart-InsertEdit2")
    Observable<PersonCart> PersonCart_InsertEdit2(
            @Field("Mod") String Mod,
            @Field("ProductId") String ProductId,
            @Field("ProductVariantId") String ProductVariantId,
            @Field("ProductVariantName") String ProductVariantName
    );
    /**
     * Returns the cart as a list of PersonCart rows.
     */
    @POST("PersonCart-List")
    Call<List<PersonCart>> PersonCart_List();
    /**
     * One Id field; the reply is an Integer.
     */
    @FormUrlEncoded
    @POST("PersonCart-Product-Delete")
    Call<Integer> PersonCart_Product_Delete(@Field("Id") String Id);
    /**
     * Returns a count-detail model instead of a list.
     */
    @POST("PersonCart-NotificationCount-Detail")
    Call<PersonCartNotificationCountDetail> PersonCart_NotificationCount_Detail();
    /**
     * Returns a Call; DeliveryCost, DiscountCode and PaymentType are Strings, so a null discount
     * code omits that field.
     */
    @FormUrlEncoded
    @POST("PersonCart-Invoice-Detail")
    Call<Invoice> PersonCart_Invoice_Detail(
            @Field("DeliveryCost") String DeliveryCost,
            @Field("DiscountCode") String DiscountCode,
            @Field("PaymentType") String PaymentType
    );
    /**
     * Same path and fields as the Call version above, but as an Observable: it sends on
     * subscription, emits the Invoice once and then completes, or signals an error for a non-2xx
     * reply.
     */
    @FormUrlEncoded
    @POST("PersonCart-Invoice-Detail")
    Observable<Invoice> PersonCart_Invoice_Detail2(
            @Field("DeliveryCost") String DeliveryCost,
            @Field("DiscountCode") String DiscountCode,
            @Field("PaymentType") String PaymentType
    );

    // PersonLinked
    @POST("PersonLinked-List")
    Call<List<Person>> PersonLinked_List();

    // PersonNotifyProduct
    @FormUrlEncoded
    @POST("PersonNotifyProduct-Detail")
    Call<PersonNotifyProduct> PersonNotifyProduct_Detail(@Field("ProductId") String ProductId);
    /**
     * Existing and Offer are Strings passed through as given, next to the ProductId they apply to.
     */
    @FormUrlEncoded
    @POST("PersonNotifyProduct-InsertEdit")
    Call<Integer> PersonNotifyProduct_InsertEdit(
            @Field("ProductId") String ProductId,
            @Field("Existing") String Existing,
            @Field("Offer") String Offer
    );

    // Place
    @FormUrlEncoded
    @POST("Place-List")
    Call<List<Place>> Place_List(@Field("ParentId") String ParentId);

    // Product
    @FormUrlEncoded
    @POST("Product-Search")
    Call<List<Product>> Product_Search(
            @Field("Term") String Term,
            @Field("productCategoryId") String ProductCategoryId,
            @Field("ProductTagId") String ProductTagId,
            @Field("Offer") String Offer,
            @Field("Exist") String Exist,
            @Field("Sort") String Sort,
            @Field("PageNumber") int PageNumber,
            @Field("RowspPage") int RowspPage
    );
    /**
     * Adds a boxed ProductBrandId to Product_Search's fields, so null drops the brand filter.
     * Returns one ProductSearch rather than a list; the productCategoryId key starts lowercase in
     * both searches and is sent exactly so.
     */
    @FormUrlEncoded
    @POST("Product-Search3")
    Call<ProductSearch> Product_Search3(
            @Field("Term") String Term,
            @Field("productCategoryId") String ProductCategoryId,
            @Field("ProductTagId") String ProductTagId,
            @Field("Offer") String Offer,
            @Field("Exist") String Exist,
            @Field("Sort") String Sort,
            @Field("ProductBrandId") Integer ProductBrandId,
            @Field("PageNumber") int PageNumber,
            @Field("RowspPage") int RowspPage
    );
    /**
     * Looks up a product by its Id and returns a single Product.
     */
    @FormUrlEncoded
    @POST("Product-Detail")
    Call<Product> Product_Detail(@Field("Id") String id);
    @FormUrlEncoded
    @POST("Product-Related-List")
    Call<List<Product>> Product_Related_List(@Field("ProductId")String ProductId);
    /**
     * RowspPage precedes PageNumber, and both are Strings.
     */
    @FormUrlEncoded
    @POST("Product-Review-List")
    Call<List<ProductReview>> Product_Review_List(
            @Field("ProductId") String ProductId,
            @Field("RowspPage") String RowspPage,
            @Field("PageNumber") String PageNumber
    );
    /**
     * The rating is sent as a String, next to the review text.
     */
    @FormUrlEncoded
    @POST("Product-Review-Insert")
    Call<Integer> Product_Review_Insert(
            @Field("ProductId") String ProductId,
            @Field("Rate") String Rate,
            @Field("Review") String Review
    );
    @FormUrlEncoded
    @POST("ProductPhoto-List")
    Call<List<ProductPhoto>> Product_Photo_List(@Field("ProductId") String ProductId);
    /**
     * Returns every variant for one product; the price call below narrows to one variant.
     */
    @FormUrlEncoded
    @POST("ProductVariant-List")
    Call<List<ProductVariant>> ProductVariant_List(@Field("ProductId") String ProductId);
    /**
     * Both the product and variant ids are sent; a null variant id is omitted from the body.
     */
    @FormUrlEncoded
    @POST("ProductVariant-Price-Detail")
    Call<ProductVariant> ProductVariant_Price_Detail(
            @Field("ProductId") String ProductId,
            @Field("ProductVariantId") String ProductVariantId
    );
    /**
     * Keyed by the same product and variant pair as the price lookup above.
     */
    @FormUrlEncoded
    @POST("ProductDiscount-List")
    Call<List<ProductDiscount>> ProductDiscount_List(
            @Field("ProductId") String ProductId,
            @Field("ProductVariantId") String ProductVariantId
    );
    /**
     * Only a page number is sent; no page size is included.
     */
    @FormUrlEncoded
    @POST("Person-Product-MostPopular-List")
    Call<List<Product>> Person_Product_MostPopular_List(
            @Field("PageNumber") String PageNumber
    );

    // Slider
    @FormUrlEncoded
    @POST("Slider-List")
    Call<List<Slide>> Slider_List(@Field("StoreType") String StoreType);

    // StoreShipping
    @FormUrlEncoded
    @POST("StoreShipping-DeliveryCost-Detail")
    Call<StoreShippingTypeDetails> StoreShipping_DeliveryCost_Detail(
            @Field("PersonAddressId") String PersonAddressId
    );

    // SysLogEx
    @FormUrlEncoded
    @POST("SysLogEx-Insert")
    Call<Integer> SysLogEx_Insert(@Field("Message") String Message);

    // users
    @FormUrlEncoded
    @POST("Signup")
    Call<Integer> SignUp(
            @Field("StoreId") String StoreId,
            @Field("FirstName") String FirstName,
            @Field("LastName") String LastName,
            @Field("PlaceId") String PlaceId,
            @Field("MobileNumber") String MobileNumber,
            @Field("Password") String Password,
            @Field("ReagentCode") String ReagentCode
    );
    /**
     * The confirmation code is a String here and is sent verbatim, leading zeros included.
     */
    @FormUrlEncoded
    @POST("Person-Activate")
    Call<Person> PersonـActivate(@Field("Id") String PersonId,@Field("ConfirmationCode") String ConfirmationCode);
    /**
     * The reply type is Object, so there is no model: the caller gets whatever the converter
     * produces for an untyped target and must check its shape before use.
     */
    @FormUrlEncoded
    @POST("SignIn")
    Call<Object> SignIn(
            @Field("StoreId") String storeId,
            @Field("UserName") String username,
            @Field("Password") String password
    );
    /**
     * Parameterless, with no form body; it returns an Integer.
     */
    @POST("SignOut")
    Call<Integer> SignOut();
    /**
     * No confirmation code is a parameter here; the request carries only mobile number, new
     * password and store id.
     */
    @FormUrlEncoded
    @POST("ResetPassword")
    Call<Integer> ResetPassword(
            @Field("MobileNumber") String MobileNumber,
            @Field("NewPassword") String NewPassword,
            @Field("StoreId") String StoreId
    );
    /**
     * Parameterless POST returning every branch the server lists.
     */
    @POST("Store-Branch-List")
    Call<List<StoreBranch>> Store_Branch_List();

    // Menu
    @POST("Menu-List")
    Call<List<DynamicMenu>> dynamicListMenu();

    // Cloud upload
    @FormUrlEncoded
    @POST("ChatContent-FileUpload-Detail")
    Call<CloudUrl> getCloudUploadUrl(@Field("ContentType") String ContentType, @Field("FileExtension") String FileExtension);
}
