// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by any registry): init options (none are used by the stand-in).
package com.qiyukf.unicorn.api;

public class YSFOptions {
}
