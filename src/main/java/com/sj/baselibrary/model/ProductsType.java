/*
 * Lists the supported product types. HisiDataObserver.build handles the orientation reply only
 * when the current product type is F11_S3_PRO.
 */
package com.sj.baselibrary.model;

public enum ProductsType {
    F11,//F11/F5/F5BI
    F11s,
    F7,//F11 impulse
    F7s,
    F5,//F7big
    F5_PRO,//F11 pro
    F5s_PRO,//F11 4K pro
    F5s_PRO_add,//F11 4K small
    F5_S3_PRO,//F5 S3 4K
    F22,//F11 screen
    F22s,//F11srceen small
    F11_S2_PRO,//F11 S2 2.7K
    F11_S3_PRO,//S3 PRO Engin
    F11s_4K_PRO_add,//F11 4K pro small
    F22_S2_PRO,//F22 S2 pro
    F22_S2_PRO_add,//f22_S2_PRO_add
    F22_S3_PRO,//F22 S3 4k
    F7_S3_PRO_add
}
