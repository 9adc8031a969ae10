/*
 * Represents one entry in a chat conversation: a kind code from the TYPE_ constants, text and
 * media details, and mutable flags for download, upload, edit and reply state. The nested Builder
 * collects values through chained calls, and build() copies them into a new instance made with the
 * private constructor. After that, callers read and change the message through plain getters and
 * setters. The message also holds live references, such as a download Request, Retrofit calls, a
 * MediaPlayer, a Handler and a Bitmap, so transfer and UI code share state through the same
 * object.
 */
package com.alsaria.atistore.model;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;

import com.tonyodev.fetch2.Request;

import java.io.File;
import java.io.Serializable;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ChatMessage implements Serializable {

    /**
     * Kind codes stored in mType and returned by getType, running from 0 to 6 with no repeats.
     * Nothing checks that the int passed to Builder(int) is one of them, so any other value passes
     * through unchanged.
     */
    public static final int TYPE_HISTORY_DATE = 0;
    public static final int TYPE_TEXT_MESSAGE = 1;
    public static final int TYPE_IMAGE= 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_FILE = 5;
    public static final int TYPE_LOG = 6;

    /**
     * mRequest and mRequestId sit beside the download flags mIsInDownloading, mIsPaused,
     * mDownloadCompleted and mIsDownloadFailed. The class enforces no exclusivity among these, so
     * code that moves a download from running to paused, completed or failed must update each flag
     * itself.
     */
    private  Request mRequest;
    private  Boolean mIsInDownloading = false ;
    private  Boolean mIsPaused = false;
    private  Boolean mDownloadCompleted = false;
    /**
     * The upload flags mUploadCompleted, mUploadFailure and mIsInUploading start false, but they
     * are separate Booleans with no link between them. A builder method or setter given null
     * stores null, and unboxing that value in a condition throws NullPointerException.
     */
    private  Boolean mUploadCompleted = false;
    private  Boolean mUploadFailure = false;
    private  Boolean mIsInUploading = false;
    /**
     * With no initializer, mEditFailure, mIsRealTime, mIsApOnline and mApiOrSocket are null in a
     * bare instance. build() fills mIsApOnline from the builder's primitive boolean, so it is
     * non-null right after build; the other three stay null unless their builder methods were
     * called.
     */
    private  Boolean mEditFailure ;
    private  int mRequestId;
    private  Boolean mIsRealTime;
    private  Boolean mIsApOnline;
    /**
     * mHeight and mWidth default to 0 when the builder's height() or width() is not called;
     * setHeigth and setWidth can change them later.
     */
    private  int mHeight;
    private  Boolean mApiOrSocket;
    private  int mWidth;
    private  String mCaption;
    /**
     * Primitive long, so a message built without id() has id 0 rather than null.
     */
    private  long mId;
    private  String mFilePath;
    /**
     * mType has no setter and only build() writes it, so the kind chosen in Builder(int) stays
     * fixed for the life of the message.
     */
    private int mType;
    private  String mMessage;
    private  String mUsername;
    private  String mDuration;
    private  String mUploadTime;
    private  String mSize;
    /**
     * mMediaPlayer, mHandler and mBitmap are held by reference. build() copies references, so two
     * messages built from one Builder share the same player, handler and bitmap.
     */
    private  MediaPlayer mMediaPlayer;
    private  Handler mHandler;
    private  Bitmap mBitmap;
    private  String mContentFileName;
    private  Boolean mIsDownloadFailed  = false;
    /**
     * mIsEdited and mUneditedMessage are set separately: setting the edited flag does not save the
     * old text, so callers must store mUneditedMessage themselves if they need it later.
     */
    private  Boolean mIsEdited = false;
    private  String mUneditedMessage;
    private  File mFile;
    /**
     * Primitive boolean behind Boolean accessors. setCompressed and Builder.compressed unbox their
     * argument, so null throws NullPointerException there, and getCompressed never returns null.
     */
    private  boolean mCompressed =false;
    /**
     * mEventId, mAudioCurrentPosition and mReplyMessageId are boxed and stay null until set;
     * unboxing them to int or long without a null check throws.
     */
    private Integer mEventId;
    private int mSenderId;
    private String mUserImageFilename;
    /**
     * Reply details: mIsReplied defaults false, and mReplyUsername, mPartOfReplyMessage and
     * mReplyMessageId hold values only when a caller supplies them. Nothing ties the flag to
     * whether those values are present.
     */
    private Boolean mIsReplied = false;
    private String mReplyUsername;
    private String mPartOfReplyMessage;
    private Long mReplyMessageId;
    private ChatMessageContent mChatContent;
    /**
     * mChatContentPost and mUploadCall keep Retrofit Call objects on the message itself, so any
     * code that holds the message can reach the same call object later, for example to cancel it.
     */
    private Call<ContentPost> mChatContentPost;
    private String mFileExtension;
    private Integer mAudioCurrentPosition;

    /**
     * Builder has no counterpart, so this call stays null after build until setUploadCall
     * assigns it.
     */
    public Call<ResponseBody> getUploadCall() {
        return mUploadCall;
    }

    public void setUploadCall(Call<ResponseBody> mUploadCall) {
        this.mUploadCall = mUploadCall;
    }

    private Call<ResponseBody> mUploadCall;

    // Instances are created through Builder
    private ChatMessage() {
    }

    public int getType() {
        return mType;
    }
    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
    public String getUsername() {
        return mUsername;
    }



    public String getDuration() {
        return mDuration;
    }

    public String getUploadTime() {
        return mUploadTime;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }

    public Request getRequest() {
        return mRequest;
    }

    public void setRequest(Request request) {
        mRequest = request;
    }

    /**
     * getIsDownloading and setIsDownloading read and write mIsInDownloading, which matches
     * Builder.isInDownloading despite the different names.
     */
    public Boolean getIsDownloading() {
        return mIsInDownloading;
    }

    public void setIsDownloading(Boolean isDownloading) {
        mIsInDownloading = isDownloading;
    }

    public Boolean getIsPaused() {
        return mIsPaused;
    }

    public void setIsPaused(Boolean actionPause) {
        mIsPaused = actionPause;
    }

    public Boolean getDownloadCompleted() {
        return mDownloadCompleted;
    }

    public void setDownloadCompleted(Boolean download) {
        mDownloadCompleted = download;
    }

    public Boolean getUploadCompleted() {
        return mUploadCompleted;
    }

    public void setUploadCompleted(Boolean upload) {
        mUploadCompleted = upload;
    }

    public Boolean getUploadFailure() {
        return mUploadFailure;
    }

    public void setUploadFailure(Boolean uploadFailure) {
        mUploadFailure = uploadFailure;
    }

    public Boolean getIsInUploading() {
        return mIsInUploading;
    }

    public void setIsInUploading(Boolean isInUploading) {
        mIsInUploading = isInUploading;
    }

    public Boolean getEditFailure() {
        return mEditFailure;
    }

    public void setEditFailure(Boolean editFailure) {
        mEditFailure = editFailure;
    }

    public int getRequestId() {
        return mRequestId;
    }

    public void setRequestId(int requestId) {
        mRequestId = requestId;
    }

    public Boolean getIsApOnline() {
        return mIsApOnline;
    }

    public void setIsApOnline(Boolean isApOnline) {
        mIsApOnline = isApOnline;
    }

    /**
     * Returns the boxed value, which is null unless Builder.isRealTime or setIsRealTime supplied
     * one, so using it directly as an if condition can throw.
     */
    public Boolean isRealTime() {
        return mIsRealTime;
    }

    public void setIsRealTime(Boolean isRealTime) {
        mIsRealTime = isRealTime;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Writes mHeight, the value getHeight returns; the Builder counterpart is height().
     */
    public void setHeigth(int heigth) {
        mHeight = heigth;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        mCaption = caption;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public Boolean getApiOrSocket() {
        return mApiOrSocket;
    }

    public void setApiOrSocket(Boolean apiOrSocket) {
        mApiOrSocket = apiOrSocket;
    }
    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public String getContentFileName() {
        return mContentFileName;
    }

    public void setContentFileName(String contentFileName) {
        mContentFileName = contentFileName;
    }

    public Boolean getIsDownloadFailed() {
        return mIsDownloadFailed;
    }

    public void setIsDownloadFailed(Boolean isDownloadFailed) {
        mIsDownloadFailed = isDownloadFailed;
    }

    public Boolean getIsEdited() {
        return mIsEdited;
    }

    public void setIsEdited(Boolean isEdited) {
        mIsEdited = isEdited;
    }

    public String getUneditedMessage() {
        return mUneditedMessage;
    }

    public void setUneditedMessage(String uneditedMessage) {
        mUneditedMessage = uneditedMessage;
    }

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public Boolean getCompressed() {
        return mCompressed;
    }

    public void setCompressed(Boolean compressed) {
        mCompressed = compressed;
    }

    public Integer getEventId() {
        return mEventId;
    }

    public void setEventId(Integer eventId) {
        mEventId = eventId;
    }
    public int getSenderId() {
        return mSenderId;
    }

    public void setSenderId(int senderId) {
        mSenderId = senderId;
    }

    public String getUserImageFilename() {
        return mUserImageFilename;
    }

    public void setUserImageFilename(String userImageFilename) {
        mUserImageFilename = userImageFilename;
    }

    public Boolean getIsReplied() {
        return mIsReplied;
    }

    public void setIsReplied(Boolean isReplied) {
        mIsReplied = isReplied;
    }

    public String getReplyUsername() {
        return mReplyUsername;
    }

    /**
     * The matching Builder method is relyUsername; both write mReplyUsername.
     */
    public void setReplyUsername(String relyUsername) {
        mReplyUsername = relyUsername;
    }

    public String getPartOfReplyMessage() {
        return mPartOfReplyMessage;
    }

    public void setPartOfReplyMessage(String partOfReplyMessage) {
        mPartOfReplyMessage = partOfReplyMessage;
    }

    public Long getReplyMessageId() {
        return mReplyMessageId;
    }

    public void setReplyMessageId(Long replyMessageId) {
        mReplyMessageId = replyMessageId;
    }

    public ChatMessageContent getChatContent() {
        return mChatContent;
    }

    public void setChatContent(ChatMessageContent chatContent) {
        mChatContent = chatContent;
    }

    public Call<ContentPost> getChatContentPost() {
        return mChatContentPost;
    }

    public void setChatContentPost(Call<ContentPost> chatContentPost) {
        mChatContentPost = chatContentPost;
    }

    public String getFileExtension() {
        return mFileExtension;
    }

    public void setFileExtension(String fileExtension) {
        mFileExtension = fileExtension;
    }

    public Integer getAudioCurrentPosition() {
        return mAudioCurrentPosition;
    }

    public void setAudioCurrentPosition(Integer audioCurrentPosition) {
        mAudioCurrentPosition = audioCurrentPosition;
    }

    /**
     * Collects the values for one message. The constructor fixes the type, and every other method
     * stores one value and returns this so calls can be chained before build(). For example, new
     * Builder(TYPE_IMAGE).width(640).height(480).build() gives a message whose getType() is 2,
     * getWidth() 640 and getHeight() 480, with every flag not set left at its default.
     */
    public static class Builder {
        private final int mType;
        private  String mUsername;
        private  String mMessage;
        private  String mDuration;
        private  String mUploadTime;
        private  String mSize;
        private  Request mRequest;
        /**
         * These false defaults equal the ones on ChatMessage's own fields, so build() writes the
         * same values unless a method changed them.
         */
        private  Boolean mIsInDownloading = false ;
        private  Boolean mIsPaused = false;
        private  Boolean mDownloadCompleted = false;
        private  Boolean mUploadCompleted = false;
        private  Boolean mUploadFailure = false;
        private  Boolean mIsInUploading = false;
        private  Boolean mEditFailure;
        private  int mRequestId;
        private  Boolean mIsRealTime;
        private  int mHeight;
        private  int mWidth;
        private  String mCaption;
        private  long mId;
        private  String mFilePath ;
        private  MediaPlayer mMediaPlayer;
        private  Handler mHandler;
        private  Bitmap mBitmap;
        private  String mContentFileName;
        private  Boolean mIsDownloadFailed  = false;
        private  Boolean mIsEdited = false;
        private  String mUneditedMessage;
        private  File mFile;
        private  boolean mCompressed =false;
        /**
         * Primitive here, unlike in ChatMessage, so build() always stores a non-null Boolean in
         * the message.
         */
        private  boolean mIsApOnline = false;
        private Boolean mApiOrSocket;
        private Integer mEventId;
        private int mSenderId;
        private String mUserImageFilename;
        private Boolean mIsReplied = false;
        private String mReplyUsername;
        private String mPartOfReplyMessage;
        private ChatMessageContent mChatContent;
        private Long mReplyMessageId;
        private Call<ContentPost> mChatContentPost;
        private String mFileExtension;
        private Integer mAudioCurrentPosition;


        /**
         * Type is the only required value, and because mType is final it cannot change later on
         * this builder.
         */
        public Builder(int type) {
            mType = type;
        }

        /**
         * The parameter shares the field's name, so the this qualifier is what makes the
         * assignment reach the field.
         */
        public Builder isApOnline(boolean mIsApOnline) {
            this.mIsApOnline = mIsApOnline;
            return this;
        }

        public Builder username(String username) {
            mUsername = username;
            return this;
        }

        public Builder message(String message) {
            mMessage = message;
            return this;
        }

        public Builder duration(String duration) {
            mDuration = duration;
            return this;
        }

        public Builder uploadTime(String time) {
            mUploadTime = time;
            return this;
        }

        public Builder size(String size) {
            mSize = size;
            return this;
        }

        public Builder request(Request request) {
            mRequest = request;
            return this;
        }

        public Builder isInDownloading(Boolean isInDownloading) {
            mIsInDownloading = isInDownloading;
            return this;
        }

        public Builder isPaused(Boolean isPause) {
            mIsPaused = isPause;
            return this;
        }

        public Builder downloadCompleted(Boolean download) {
            mDownloadCompleted = download;
            return this;
        }

        public Builder uploadCompleted(Boolean upload) {
            mUploadCompleted = upload;
            return this;
        }

        public Builder uploadFailure(Boolean uploadFailure) {
            mUploadFailure = uploadFailure;
            return this;
        }

        public Builder isInUploading(Boolean isInUploading) {
            mIsInUploading = isInUploading;
            return this;
        }

        public Builder editFailure(Boolean editFailure) {
            mEditFailure = editFailure;
            return this;
        }

        public Builder requestId(int requestId) {
            mRequestId = requestId;
            return this;
        }
        public Builder isRealTime(Boolean isRealTime) {
            mIsRealTime = isRealTime;
            return this;
        }

        public Builder height(int height) {
            mHeight = height;
            return this;
        }

        public Builder width(int width) {
            mWidth = width;
            return this;
        }

        public Builder caption(String caption) {
            mCaption = caption;
            return this;
        }
        public Builder id(long id) {
            mId = id;
            return this;
        }

        public Builder filePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public Builder mediaPlayer(MediaPlayer mediaPlayer) {
            mMediaPlayer = mediaPlayer;
            return this;
        }

        public Builder handler(Handler handler) {
            mHandler = handler;
            return this;
        }

        public Builder bitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public Builder contentFileName(String contentFileName) {
            mContentFileName = contentFileName;
            return this;
        }

        public Builder isDownloadFailed(Boolean isDownloadFailed) {
            mIsDownloadFailed = isDownloadFailed;
            return this;
        }

        public Builder isEdited(Boolean isEdited) {
            mIsEdited = isEdited;
            return this;
        }

        public Builder uneditedMessage(String uneditedMessage) {
            mUneditedMessage = uneditedMessage;
            return this;
        }

        public Builder file(File file) {
            mFile = file;
            return this;
        }

        public Builder apiOrSocket(Boolean apiOrSocket) {
            mApiOrSocket = apiOrSocket;
            return this;
        }

        /**
         * Unboxes into a primitive, so null throws NullPointerException here rather than at
         * build().
         */
        public Builder compressed(Boolean compressed) {
            mCompressed = compressed;
            return this;
        }

        public Builder eventId(Integer eventId) {
            mEventId = eventId;
            return this;
        }

        public Builder senderId(int senderId) {
            mSenderId = senderId;
            return this;
        }

        public Builder userImageFilename(String userImageFilename) {
            mUserImageFilename = userImageFilename;
            return this;
        }
        public Builder isReplied(Boolean isReplied) {
            mIsReplied = isReplied;
            return this;
        }

        /**
         * Stores the reply username; it pairs with ChatMessage.setReplyUsername despite the
         * different name.
         */
        public Builder relyUsername(String replyUsername) {
            mReplyUsername = replyUsername;
            return this;
        }

        public Builder partOfReplyMessage(String partOfReplyMessage) {
            mPartOfReplyMessage = partOfReplyMessage;
            return this;
        }

        public Builder replyMessageId(Long replyMessageId) {
            mReplyMessageId = replyMessageId;
            return this;
        }

        public Builder chatContent(ChatMessageContent chatContent) {
            mChatContent = chatContent;
            return this;
        }

        public Builder chatContentPost(Call<ContentPost> chatContentPost){
            mChatContentPost = chatContentPost;
            return this;
        }

        public Builder fileExtension(String fileExtension) {
            mFileExtension = fileExtension;
            return this;
        }

        public Builder audioCurrentPosition(Integer audioCurrentPosition) {
            mAudioCurrentPosition = audioCurrentPosition;
            return this;
        }

        /**
         * Copies every builder field one by one. A field added to both classes but left out here
         * silently keeps its default in the built message. mUploadCall is not copied because
         * the builder has no such field.
         */
        public ChatMessage build() {
            // Each call makes a fresh instance, so one builder can produce several messages. They
            // get separate flag fields but share every object reference, such as the File, Bitmap,
            // MediaPlayer, Request and Calls.
            ChatMessage message = new ChatMessage() ;
            message.mType = mType;
            message.mUsername = mUsername;
            message.mMessage = mMessage;
            message.mDuration = mDuration;
            message.mUploadTime = mUploadTime;
            message.mSize = mSize;
            message.mRequest = mRequest;
            message.mIsInDownloading =mIsInDownloading;
            message.mIsPaused = mIsPaused;
            message.mDownloadCompleted = mDownloadCompleted;
            message.mUploadCompleted = mUploadCompleted;
            message.mUploadFailure = mUploadFailure;
            message.mIsInUploading = mIsInUploading;
            message.mEditFailure = mEditFailure;
            message.mRequestId = mRequestId;
            message.mIsRealTime = mIsRealTime;
            message.mIsApOnline = mIsApOnline;
            message.mHeight = mHeight;
            message.mWidth = mWidth;
            message.mCaption  = mCaption;
            message.mId = mId;
            message.mFilePath = mFilePath;
            message.mApiOrSocket = mApiOrSocket;
            message.mMediaPlayer = mMediaPlayer;
            message.mHandler = mHandler;
            message.mBitmap = mBitmap;
            message.mContentFileName = mContentFileName;
            message.mIsDownloadFailed = mIsDownloadFailed;
            message.mIsEdited = mIsEdited;
            message.mUneditedMessage = mUneditedMessage;
            message.mFile = mFile;
            message.mCompressed = mCompressed;
            message.mEventId = mEventId;
            message.mSenderId = mSenderId;
            message.mUserImageFilename = mUserImageFilename;
            message.mIsReplied = mIsReplied;
            message.mReplyUsername = mReplyUsername;
            message.mPartOfReplyMessage = mPartOfReplyMessage;
            message.mReplyMessageId = mReplyMessageId;
            message.mChatContent = mChatContent;
            message.mChatContentPost = mChatContentPost;
            message.mFileExtension = mFileExtension;
            message.mAudioCurrentPosition = mAudioCurrentPosition;
            return message;
        }
    }

}
