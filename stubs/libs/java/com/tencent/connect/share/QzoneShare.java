// Stand-in for the QQ open SDK (com.tencent.connect.share), written for this app: the Qzone share bundle keys
// (the title, summary, link, image, app name and flag keys are QQShare's).
package com.tencent.connect.share;

public class QzoneShare extends QQShare {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
}
