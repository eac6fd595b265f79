// Stand-in for the GameCaff SDK's signed-in user.
package com.bradanix;

public class GCUserInfo {
  final String userID;
  final String language;
  final String channel;

  GCUserInfo(String userID, String language, String channel) {
    this.userID = userID;
    this.language = language;
    this.channel = channel;
  }
}
