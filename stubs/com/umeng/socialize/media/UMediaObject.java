/* Stand-in for the Umeng social SDK's shared media. */
package com.umeng.socialize.media;

public interface UMediaObject {
}
