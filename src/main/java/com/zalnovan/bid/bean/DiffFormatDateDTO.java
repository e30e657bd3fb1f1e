package com.zalnovan.bid.bean;

import java.io.Serializable;

/**
 * Type of AppOngoingSubjectSummary.countDownTime; nothing reads its members.
 */
public class DiffFormatDateDTO implements Serializable {
}
