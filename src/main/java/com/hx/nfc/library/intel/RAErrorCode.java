package com.hx.nfc.library.intel;

/**
 * Codes are grouped by range: 0x10xx for card-read and transaction outcomes, 0x20xx for input and
 * data faults, and the RA_SW_ values in the card status-word range 0x62xx to 0x6Fxx. Callers
 * compare them as plain ints, so every value must stay unique. The RA_SW_ entries are not listed
 * in numeric order, so check the whole list before adding one.
 */
public class RAErrorCode {
    //接口正确返回
    public static final int RA_ERRORCODE_OK					= 0x0000;
    //接口通用错误返回
    public static final int RA_ERRORCODE_FAILED				= 0x1001;
    //未读取到卡号
    public static final int RA_ERRORCODE_READ_CARDNUMBER	= 0x1002;
    //交易被拒绝
    public static final int RA_ERRORCODE_TRANS_REFUSE		= 0x1003;
    //IC卡暂时不允许刷此服务
    public static final int RA_ERRORCODE_TRANS_SERVICE_NOTALLOW = 0x1004;
    //交易错误
    public static final int RA_ERRORCODE_TRANS_EXCEPTION = 0x1005;
    //正在刷卡
    public static final int RA_ERRORCODE_TRANSMITING = 0x1006;
    //未读取到2磁道数据
    public static final int RA_ERRORCODE_READ_TRACK2		= 0x2001;
    //传入参数无效
    public static final int RA_ERRORCODE_PARAM				= 0x2002;
    //IC卡三磁卡对应数据
    public static final int RA_ERRORCODE_CARD_DATA          = 0x2003;
    //非法输入
    public static final int RA_ERRORCODE_NULL               = 0x2004;


    //SW undefined
    public static final int RA_SW_UNDEFINED = 0x6F00;
    //SW can't deal
    public static final int RA_SW_CANT_DEAL = 0x6900;
    //SW data lack
    public static final int RA_SW_DATA_LACK = 0x6902;
    //SW empty sal error
    public static final int RA_SW_EMPTY_SAL_ERROR = 0x6903;
    //SW GPO Rsp error
    public static final int RA_SW_GPO_RSP_ERROR = 0x6905;
    //SW  rcd error
    public static final int RA_SW_RCD_ERROR = 0x6904;
    //SW rdcache error
    public static final int RA_SW_RDCACHE_ERROR = 0x6907;
    //SW data area error
    public static final int RA_SW_DATA_AREA_ERROR = 0x6908;
    //SW fci error
    public static final int RA_SW_FCI_ERROR = 0x690C;
    //SW invalid file
    public static final int RA_SW_INVALID_FILE = 0x6283;
    //SW trans error
    public static final int RA_SW_TRANS_ERROR = 0x690A;
    //SW use condition error
    public static final int RA_SW_USE_CONDITION_ERROR = 0x6985;
    //SW unsupport
    public static final int RA_SW_UNSUPPORT = 0x6A81;
    //SW no file
    public static final int RA_SW_NO_FILE = 0x6A82;
    //SW no reecord
    public static final int RA_SW_NO_REECORD = 0x6A83;

}
