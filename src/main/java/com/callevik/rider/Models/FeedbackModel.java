package com.callevik.rider.Models;

/**
 * api/v1/customer/feedback reply (addFeedback); also FeedbackData "FeedbackModel". No code reads a member.
 */
public class FeedbackModel {
}
