/*
 * Defines the string keys named for a request's type, result and entity, and the integer codes
 * that tell request kinds apart. Each code is a private group base plus a small offset, and the
 * bases sit 0x0100 apart (0x0000 through 0x0F00). Every offset is below 0x100 and unique within
 * its group, so no two public codes here share a value. The high byte of a code names its group;
 * for example, 0x0412 >> 8 = 0x04 is the "my" group. The class is final and holds only static
 * constants.
 */
package com.wellebex.medclientengine.constants;

/**
 * 请求常量
 */
public final class RequestConstants {
    /**
     * 请求类型
     */
    public static final String KEY_REQUEST_TYPE = "request_type";
    /**
     * 请求响应结果
     */
    public static final String KEY_REQUEST_RESULT = "result";
    /**
     * 请求实体数据
     */
    public static final String KEY_REQUEST_ENTITY = "request_entity";

    /**
     * 请求类型
     */
    public static final int REQUEST_NONE = 0x0000;
    /**
     * The payment codes share the zero group with REQUEST_NONE and come out as 1 and 2, so
     * REQUEST_NONE alone keeps the value 0.
     */
    public static final int REQUEST_PAY_ORDER = REQUEST_NONE + 1;
    public static final int REQUEST_PAY_RESULT = REQUEST_NONE + 2;
    /**
     * 所有请求的基准值
     */
    private static final int REQUEST_BASE_GENERAL = 0x0100;
    /**
     * 匿名登陆
     */
    public static final int REQUEST_ANONYM_SIGNIN = REQUEST_BASE_GENERAL;
    /**
     * 用户登陆
     */
    public static final int REQUEST_USER_SIGNIN = REQUEST_BASE_GENERAL + 1;
    /**
     * QQ登录
     */
    public static final int REQUEST_USER_QQ_SIGNIN = REQUEST_BASE_GENERAL + 2;
    /**
     * 用户注销
     */
    public static final int REQUEST_USER_SIGNOUT = REQUEST_BASE_GENERAL + 3;

    /**
     * 检查更新
     */
    public static final int REQUEST_CHECK_UPGRADE = REQUEST_BASE_GENERAL + 4;

    /**
     * 邀请码
     */
    public static final int REQUEST_FRIENDS_INVITATION = REQUEST_BASE_GENERAL + 5;

    /**
     * 新邀请朋友
     */
    public static final int REQUEST_FRIENDS_INVITATION_NEW = REQUEST_BASE_GENERAL + 6;

    /**
     * 邀请朋友第二步
     */
    public static final int REQUEST_FRIENDS_INVITATION_NEW_TWO = REQUEST_BASE_GENERAL + 7;

    /**
     * 所有用户请求的基准值
     */
    private static final int REQUEST_BASE_USER = 0x0200;

    /**
     * 所有与模块相关请求的基准值
     */
    private static final int REQUEST_BASE_HOSPITAL = 0x0300;
    /**
     * The module list takes the hospital base unchanged, 0x0300 = 768; the rest of the hospital
     * group is defined further down with offsets 1 to 17.
     */
    public static final int REQUEST_MODULES_LIST = REQUEST_BASE_HOSPITAL;

    /**
     * 所有报告相关请求的基准值
     */
    private static final int REQUEST_BASE_REPORT = 0x0700;
    /**
     * The report group is declared before the diagnosis group but has the higher base, 0x0700;
     * values come from the bases, not from declaration order.
     */
    public static final int REQUEST_ASSAYSHEET = REQUEST_BASE_REPORT;
    public static final int REQUEST_IMAGEREPORT = REQUEST_BASE_REPORT + 1;
    public static final int REQUEST_HISTTORY_REPORT_LIST = REQUEST_BASE_REPORT + 2;
    public static final int REQUEST_HISTTORY_REPORT = REQUEST_BASE_REPORT + 3;
    /**
     * This is 0x0704 = 1796, the highest report code, so the next free report offset is 5.
     */
    public static final int REQUEST_REPORT_SH_LIST = REQUEST_BASE_REPORT + 4;

    /**
     * 所有服务相关请求的基准值
     */
    private static final int REQUEST_BASE_DIAG = 0x0600;
    /**
     * Diagnosis codes 0x0600 to 0x0607 are consecutive. The body-part and symptom codes below
     * reuse this base at offsets 17 to 20, leaving offsets 8 to 16 without a code.
     */
    public static final int REQUEST_DIAG_SYMPTOM_LIST = REQUEST_BASE_DIAG;
    public static final int REQUEST_DIAG_SYMPTOM_QUESTION = REQUEST_BASE_DIAG + 1;
    public static final int REQUEST_DIAG_SYMPTOM_ANSWER = REQUEST_BASE_DIAG + 2;
    public static final int REQUEST_DIAG_SYMPTOM_SELECTED = REQUEST_BASE_DIAG + 3;
    public static final int REQUEST_DIAG_SYMPTOM_DELETE = REQUEST_BASE_DIAG + 4;
    public static final int REQUEST_DIAG_SICKNESS_LIST = REQUEST_BASE_DIAG + 5;
    public static final int REQUEST_DIAG_SICKNESS_DETAIL = REQUEST_BASE_DIAG + 6;
    /**
     * Deleting all symptoms takes offset 7, after the sickness codes, rather than sitting next to
     * the single-delete code at offset 4.
     */
    public static final int REQUEST_DIAG_SYMPTOM_ALL_DELETE = REQUEST_BASE_DIAG + 7;

    /**
     * 所有我的相关请求的基准值
     */
    private static final int REQUEST_BASE_MY = 0x0400;
    /**
     * The "my" group runs without gaps from 0x0400 to offset 18 (0x0412 = 1042), so the next free
     * offset is 19 (0x0413).
     */
    public static final int REQUEST_MY_REG = REQUEST_BASE_MY;
    public static final int REQUEST_MY_REG_LIST = REQUEST_BASE_MY + 1;
    public static final int REQUEST_MY_REG_DETAIL = REQUEST_BASE_MY + 2;
    public static final int REQUEST_MY_REG_CODE = REQUEST_BASE_MY + 3;
    public static final int REQUEST_MY_REG_DEL = REQUEST_BASE_MY + 4;
    public static final int REQUEST_MY_PATIENT_LIST = REQUEST_BASE_MY + 5;
    public static final int REQUEST_MY_PATIENT_DETAIL = REQUEST_BASE_MY + 6;
    /**
     * Reading and saving pregnancy data get separate codes, 0x0407 and 0x0408, so the two can be
     * told apart from the code alone.
     */
    public static final int REQUEST_MY_PREGNANCY_GET = REQUEST_BASE_MY + 7;
    public static final int REQUEST_MY_PREGNANCY_POST = REQUEST_BASE_MY + 8;
    /**
     * Doctor and knowledge-base favourites each use four consecutive offsets in the same order
     * (list, status, add, delete): 9 to 12 here and 13 to 16 below.
     */
    public static final int REQUEST_MY_DR_STORES_LIST = REQUEST_BASE_MY + 9;
    public static final int REQUEST_MY_DR_STORES_STATUS = REQUEST_BASE_MY + 10;
    public static final int REQUEST_MY_DR_STORES_ADD = REQUEST_BASE_MY + 11;
    public static final int REQUEST_MY_DR_STORES_DEL = REQUEST_BASE_MY + 12;
    public static final int REQUEST_MY_KB_STORES_LIST = REQUEST_BASE_MY + 13;
    public static final int REQUEST_MY_KB_STORES_STATUS = REQUEST_BASE_MY + 14;
    public static final int REQUEST_MY_KB_STORES_ADD = REQUEST_BASE_MY + 15;
    public static final int REQUEST_MY_KB_STORES_DEL = REQUEST_BASE_MY + 16;
    /**
     * Adding and updating a patient come after the favourites, at offsets 17 and 18, rather than
     * next to the patient list and detail at 5 and 6.
     */
    public static final int REQUEST_MY_PATIENT_ADD = REQUEST_BASE_MY + 17;
    public static final int REQUEST_MY_PATIENT_UPDATE = REQUEST_BASE_MY + 18;

    /**
     * 所有知识库请求的基准值
     */
    private static final int REQUEST_BASE_KB = 0x0500;
    /**
     * Knowledge-base codes are consecutive from 0x0500 to 0x0505, starting with the base itself.
     */
    public static final int REQUEST_KB_LIST = REQUEST_BASE_KB;
    public static final int REQUEST_KB_BOARD_LIST = REQUEST_BASE_KB + 1;
    public static final int REQUEST_KB_ARTICLE_LIST = REQUEST_BASE_KB + 2;
    public static final int REQUEST_KB_ARTICLE_PAGE_LIST = REQUEST_BASE_KB + 3;
    public static final int REQUEST_KB_ARTICLE_PAGE_SORT_LIST = REQUEST_BASE_KB + 4;
    public static final int REQUEST_KB_ARTICLE_DETAIL = REQUEST_BASE_KB + 5;

    /**
     * 所有头像请求的基准值
     */
    private static final int REQUEST_BASE_AVATAR = 0x0800;
    /**
     * Avatar codes start at base + 1, so 0x0800 is not itself a public code; patient upload and
     * download are 0x0801 and 0x0802.
     */
    public static final int REQUEST_PATIENT_AVATAR_UPLOAD = REQUEST_BASE_AVATAR + 1;
    public static final int REQUEST_PATIENT_AVATAR_DOWNLOAD = REQUEST_BASE_AVATAR + 2;
    /**
     * 医生头像
     */
    public static final int REQUEST_DOCTOR_AVATAR_UPLOAD = REQUEST_BASE_AVATAR + 3;
    /**
     * Doctor avatar download is 0x0804, the last avatar code.
     */
    public static final int REQUEST_DOCTOR_AVATAR_DOWNLOAD = REQUEST_BASE_AVATAR + 4;

    /**
     * 患者 - 用户基本模块
     */
    public static final int REQUEST_USER_PATIENT_VERIFY_SUPPORT = REQUEST_BASE_USER;
    /**
     * The patient verification steps follow the support check in order: getting a code is 0x0201
     * and checking it is 0x0202.
     */
    public static final int REQUEST_USER_PATIENT_VERIFY_GET_CODE = REQUEST_BASE_USER + 1;
    public static final int REQUEST_USER_PATIENT_VERIFY_CHECK_CODE = REQUEST_BASE_USER + 2;
    public static final int REQUEST_USER_SIGNUP = REQUEST_BASE_USER + 3;
    public static final int REQUEST_USER_PATIENT_DETAIL = REQUEST_BASE_USER + 4;
    public static final int REQUEST_USER_PATIENT_MODIFY = REQUEST_BASE_USER + 5;
    public static final int REQUEST_USER_PATIENT_PASSWORD = REQUEST_BASE_USER + 6;
    //找回密码获取验证码
    public static final int REQUEST_USER_VERIFY_GET_PASSWORD = REQUEST_BASE_USER + 7;
    //改密码
    public static final int REQUEST_USER_PATIENT_VERIFY_CHANGE_PASSWORD = REQUEST_BASE_USER + 8;

    /**
     * 医生 - 用户基本模块
     */
    public static final int REQUEST_USER_DOCTOR_DETAIL = REQUEST_BASE_USER + 9;
    /**
     * Doctor modify jumps from offset 9 to 16 (0x0210 = 528), so offsets 10 to 15 of the user
     * group carry no code.
     */
    public static final int REQUEST_USER_DOCTOR_MODIFY = REQUEST_BASE_USER + 16;
    public static final int REQUEST_USER_DOCTOR_PASSWORD = REQUEST_BASE_USER + 17;
    //医生忘记密码验证
    public static final int REQUEST_USER_DOCTOR_VERIFY_SUPPORT = REQUEST_BASE_USER + 18;
    //医生忘记密码发验证码
    public static final int REQUEST_USER_DOCTOR_VERIFY_GET_CODE = REQUEST_BASE_USER + 19;
    //医生忘记密码检验验证码
    public static final int REQUEST_USER_DOCTOR_VERIFY_CHECK_CODE = REQUEST_BASE_USER + 20;
    //医生更改密码
    public static final int REQUEST_USER_DOCTOR_VERIFY_CHANGE_PASSWORD = REQUEST_BASE_USER + 21;

    //求诊 ========= 看病模块

    //获取医院
    public static final int REQUEST_HOSPITAL = REQUEST_BASE_HOSPITAL + 1;
    /**
     * The city codes use offsets 15 to 17 even though they are declared before offsets 2 to 8; the
     * offset, not the position, fixes each value.
     */
    public static final int REQUEST_CITY_LIST = REQUEST_BASE_HOSPITAL + 15;
    public static final int REQUEST_CITY_HOSPITAL = REQUEST_BASE_HOSPITAL + 16;
    public static final int REQUEST_DEP_SCHEDULE_INDEX = REQUEST_BASE_HOSPITAL + 17;
    public static final int REQUEST_DEP_LIST = REQUEST_BASE_HOSPITAL + 2;
    public static final int REQUEST_DEP_DETAIL = REQUEST_BASE_HOSPITAL + 3;
    public static final int REQUEST_DR_LIST = REQUEST_BASE_HOSPITAL + 4;
    public static final int REQUEST_DR_DETAIL = REQUEST_BASE_HOSPITAL + 5;
    public static final int REQUEST_DEP_SHCEDULE = REQUEST_BASE_HOSPITAL + 7;
    public static final int REQUEST_DR_SHCEDULE = REQUEST_BASE_HOSPITAL + 8;
    //科室号源
    public static final int REQUEST_DEP_DR_LIST = REQUEST_BASE_HOSPITAL + 6;
    /**
     * Offset 14 is used here and 12 on the next line, while 13 has no code anywhere in the
     * hospital group.
     */
    public static final int REQUEST_DEP_DR_SCHEDULE_INDEX = REQUEST_BASE_HOSPITAL + 14;
    public static final int REQUEST_DEP_DR_ZJ_LIST = REQUEST_BASE_HOSPITAL + 12;//值班
    /**
     * Doctor search is offset 9, 0x0309, and fills the slot between the schedule codes at 7 and 8
     * and the registration type at 10.
     */
    public static final int REQUEST_DR_SEARCH = REQUEST_BASE_HOSPITAL + 9;

    //挂号类型
    public static final int REQUEST_REG_TYPE = REQUEST_BASE_HOSPITAL + 10;
    //反馈回复
    public static final int REQUEST_FEEDBACK = REQUEST_BASE_HOSPITAL + 11;

    /**
     * 医院通讯录请求的基准值
     */
    private static final int REQUEST_BASE_HOSPITALCONTACT = 0x0900;
    /**
     * Contact codes begin at base + 1, giving 0x0901 to 0x0905; the base 0x0900 itself is not
     * assigned.
     */
    public static final int REQUEST_HCONTACT_DIVISION_LIST = REQUEST_BASE_HOSPITALCONTACT + 1;//职能部门
    public static final int REQUEST_HCONTACT_STAFF_LIST = REQUEST_BASE_HOSPITALCONTACT + 2;
    public static final int REQUEST_HCONTACT_STAFF_DETAIL = REQUEST_BASE_HOSPITALCONTACT + 3;

    /**
     * The two search scopes, hospital and division, get adjacent codes 0x0904 and 0x0905.
     */
    public static final int REQUEST_HCONTACT_SEARCH_IN_HOSPITAL = REQUEST_BASE_HOSPITALCONTACT + 4;
    public static final int REQUEST_HCONTACT_SEARCH_IN_DIVISION = REQUEST_BASE_HOSPITALCONTACT + 5;

    //查询排队
    private static final int REQUEST_BASE_QUEUE = 0x0E00;
    /**
     * The queue list is 0x0E01 = 3585, the only code in its group.
     */
    public static final int REQUEST_QUEUE_LIST = REQUEST_BASE_QUEUE + 1;

    //医学资讯
    private static final int REQUEST_BASE_MEDIA = 0x0C00;
    /**
     * The media list codes are consecutive from 0x0C01 to 0x0C09.
     */
    public static final int REQUEST_MEDIA_ARTICLE_DETAIL = REQUEST_BASE_MEDIA + 1;
    public static final int REQUEST_MEDIA_HOSPITALNEWS_LIST = REQUEST_BASE_MEDIA + 2;
    public static final int REQUEST_MEDIA_POSTPARTUM_RECOVERY_LIST = REQUEST_BASE_MEDIA + 3;
    public static final int REQUEST_MEDIA_MILK_REPLACER_LIST = REQUEST_BASE_MEDIA + 4;
    public static final int REQUEST_MEDIA_NUTRITIOUS_RECIPE_LIST = REQUEST_BASE_MEDIA + 5;
    public static final int REQUEST_MEDIA_CANCER_SCREENING_LIST = REQUEST_BASE_MEDIA + 6;
    public static final int REQUEST_MEDIA_SPECIAL_DOCTOR_LIST = REQUEST_BASE_MEDIA + 7;
    public static final int REQUEST_MEDIA_OBSTETRICS_EDUCATION_LIST = REQUEST_BASE_MEDIA + 8;
    /**
     * After the banner at offset 9, the next two media codes use offsets 19 and 16, leaving 10 to
     * 15, 17 and 18 without a code.
     */
    public static final int REQUEST_MEDIA_BANNER_LIST = REQUEST_BASE_MEDIA + 9;

    //奶粉项目
    public static final int REQUEST_MEDIA_PROJECT = REQUEST_BASE_MEDIA + 19;
    //调查问卷
    public static final int REQUEST_MEDIA_TJ_LIST = REQUEST_BASE_MEDIA + 16;

    //查询所有医院
    private static final int REQUEST_BASE_HOSPITALS = 0x0D00;
    /**
     * The all-hospitals list is 0x0D00 and its detail is 0x0D01, separate values from the
     * single-hospital code 0x0301 in the hospital group.
     */
    public static final int REQUEST_HOSPITALS_LIST = REQUEST_BASE_HOSPITALS;
    public static final int REQUEST_HOSPITALS_DETAIL = REQUEST_BASE_HOSPITALS + 1;

    //bodypart
    public static final int REQUEST_BODYPART_LEVEL1 = REQUEST_BASE_DIAG + 17;
    /**
     * Body-part level 2 is 0x0612 = 1554; it stays under the diagnosis base rather than in a group
     * of its own.
     */
    public static final int REQUEST_BODYPART_LEVEL2 = REQUEST_BASE_DIAG + 18;

    //symptom
    public static final int REQUEST_SYMPTOM_LEVEL1 = REQUEST_BASE_DIAG + 19;
    /**
     * Symptom level 2 is 0x0614, the highest code in the diagnosis group.
     */
    public static final int REQUEST_SYMPTOM_LEVEL2 = REQUEST_BASE_DIAG + 20;

    /**************************************** 会诊 ***********************************************/
    private static final int REQUEST_BASE_CONSULTATION = 0x0A00;
    /**
     * Consultation codes run from 0x0A01 to 0x0A05, skipping the base value.
     */
    public static final int REQUEST_CONSULTATION_LIST = REQUEST_BASE_CONSULTATION + 1;
    public static final int REQUEST_CONSULTATION_DETAIL = REQUEST_BASE_CONSULTATION + 2;
    public static final int REQUEST_CONSULTATION_POST = REQUEST_BASE_CONSULTATION + 3;
    public static final int REQUEST_CONSULTATION_QUERY_MY_ROOM = REQUEST_BASE_CONSULTATION + 4;//查询我的会诊室
    public static final int REQUEST_CONSULTATION_MYLIST = REQUEST_BASE_CONSULTATION + 5;//查询我的会诊室消息

    //医生忘记密码验证码验证
    private static final int REQUEST_BASE_DOCTOR = 0x0B00;
    /**
     * The doctor password-verification code is 0x0B01 = 2817, distinct from the doctor verify
     * codes in the user group (0x0212 to 0x0215).
     */
    public static final int REQUEST_DOCTOR_FIND_PASSWORD_VERIFYPHONE = REQUEST_BASE_DOCTOR + 1;

    private static final int REQUEST_BASE_FEER = 0x0F00;

}
