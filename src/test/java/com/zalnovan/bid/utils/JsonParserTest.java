package com.zalnovan.bid.utils;

import com.zalnovan.bid.bean.AppSubjectOfferOrBidLogDTO;
import com.zalnovan.bid.bean.WkContact;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class JsonParserTest {

    @Test
    public void datesComeAsMillisOrTextAndBadJsonGivesNull() throws Exception {
        AppSubjectOfferOrBidLogDTO fromMillis = JsonParser.parseObject(
                "{\"biderCode\":\"A01\",\"price\":8060000,\"bidTime\":1700000000000}", AppSubjectOfferOrBidLogDTO.class);
        assertEquals("A01", fromMillis.getBiderCode());
        assertEquals(Long.valueOf(8060000L), fromMillis.getPrice());
        assertEquals(1700000000000L, fromMillis.getBidTime().getTime());

        AppSubjectOfferOrBidLogDTO fromText = JsonParser.parseObject(
                "{\"bidTime\":\"2019-11-26 15:35:24\"}", AppSubjectOfferOrBidLogDTO.class);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2019-11-26 15:35:24"),
                fromText.getBidTime());

        assertNull(JsonParser.parseObject("{\"bidTime\":\"tomorrow\"}", AppSubjectOfferOrBidLogDTO.class));
        assertNull(JsonParser.parseObject("not json", AppSubjectOfferOrBidLogDTO.class));
        assertNull(JsonParser.parseArray("{\"deptName\":\"x\"}", WkContact.class));
    }

    @Test
    public void arraysAreSerializableListsOfBeans() {
        List<WkContact> contacts = JsonParser.parseArray(
                "[{\"deptName\":\"销售部\",\"deptContactName\":\"王经理\",\"deptContact\":\"13800000000\"}]", WkContact.class);
        assertTrue(contacts instanceof ArrayList);
        assertEquals("王经理", contacts.get(0).getDeptContactName());
        assertEquals("13800000000", contacts.get(0).getDeptContact());
    }
}
