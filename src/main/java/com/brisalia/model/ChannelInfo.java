package com.brisalia.model;

/** Information on a news channel; NewsActivity2 keeps a list of them. */
public class ChannelInfo {
}
