/*
 * Organizes strings into top-level values and lettered groups, most of which pair one value with a
 * nested Inner interface of further values. Every field is produced at run time by
 * StringDecryptor.decryptStringAlt rather than written as a literal, so none is a compile-time
 * constant and callers always read the field instead of an inlined copy. Each interface, nested or
 * not, is initialized separately the first time one of its own fields is read, and that step
 * evaluates all of its fields in textual order. A failure inside decryptStringAlt during that step
 * surfaces as ExceptionInInitializerError, and later uses of the same interface then fail with
 * NoClassDefFoundError.
 */
package com.obraren.sceneadsdk.adcore.global;

import com.obraren.step_obraren.StringDecryptor;

public interface StringKeysB
{

    /**
     * These three top-level values initialize together the first time any StringKeysB field is
     * read; the nested groups are not touched by that step.
     */
    String StringKeysBValue1 = StringDecryptor.decryptStringAlt("");
    String StringKeysBValue2 = StringDecryptor.decryptStringAlt("");
    String StringKeysBValue3 = StringDecryptor.decryptStringAlt("");

    /**
     * Reading StringKeysBGroupAValue initializes only this group and leaves the Inner interface
     * below unevaluated until one of its two fields is read.
     */
    interface StringKeysBGroupA
    {
        String StringKeysBGroupAValue = StringDecryptor.decryptStringAlt("");

        /**
         * Because these are not constant variables, code that uses them cannot put them in switch
         * case labels or annotation values.
         */
        interface StringKeysBGroupAInner
        {
            String StringKeysBGroupAInnerValue1 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupAInnerValue2 = StringDecryptor.decryptStringAlt("");
        }
    }

    /**
     * Group B has the same layout as group A, with three values in its Inner interface instead of
     * two.
     */
    interface StringKeysBGroupB
    {
        String StringKeysBGroupBValue1 = StringDecryptor.decryptStringAlt("");

        interface StringKeysBGroupBInner
        {
            String StringKeysBGroupBInnerValue1 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupBInnerValue2 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupBInnerValue3 = StringDecryptor.decryptStringAlt("");
        }
    }

    /**
     * Group C has the same shape as group B, one group value plus three inner values, but it is
     * initialized separately from group B.
     */
    interface StringKeysBGroupC
    {

        String StringKeysBGroupCValue1 = StringDecryptor.decryptStringAlt("");

        interface StringKeysBGroupCInner
        {
            String StringKeysBGroupCInnerValue1 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupCInnerValue2 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupCInnerValue3 = StringDecryptor.decryptStringAlt("");
        }
    }

    interface StringKeysBGroupD
    {
        String StringKeysBGroupDValue1 = StringDecryptor.decryptStringAlt("");
        
        /**
         * Reading any one of these eight values triggers all eight decryptStringAlt calls, because
         * the whole interface initializes at once.
         */
        interface StringKeysBGroupDInner
        {
            String StringKeysBGroupDInnerValue1 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupDInnerValue2 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupDInnerValue3 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupDInnerValue4 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupDInnerValue5 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupDInnerValue6 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupDInnerValue7 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupDInnerValue8 = StringDecryptor.decryptStringAlt("");
        }
    }

    /**
     * Group E carries a single inner value, so initializing its Inner interface costs only one
     * decryptStringAlt call.
     */
    interface StringKeysBGroupE
    {
        String StringKeysBGroupEValue1 = StringDecryptor.decryptStringAlt("");

        interface StringKeysBGroupEInner
        {
            String StringKeysBGroupEEInnerValue1 = StringDecryptor.decryptStringAlt("");

        }
    }

    interface StringKeysBGroupF
    {
        String StringKeysBGroupFValue1 = StringDecryptor.decryptStringAlt("");

        /**
         * This is the largest group: reading any one of its 34 fields runs decryptStringAlt 34
         * times in declaration order, Value1 through Value34, before the read returns.
         */
        interface StringKeysBGroupFInner
        {
             String StringKeysBGroupFInnerValue1 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue2 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue3 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue4 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue5 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue6 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue7 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue8 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue9 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue10 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue11 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue12 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue13 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue14 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue15 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue16 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue17 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue18 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue19 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue20 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue21 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue22 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue23 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue24 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue25 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue26 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue27 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue28 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue29 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue30 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue31 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue32 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue33 = StringDecryptor.decryptStringAlt("");
             String StringKeysBGroupFInnerValue34 = StringDecryptor.decryptStringAlt("");
        }
    }

    /**
     * Group G pairs one group value with four inner values held in a separately initialized
     * interface.
     */
    interface StringKeysBGroupG
    {
        String StringKeysBGroupGValue1 = StringDecryptor.decryptStringAlt("");

        interface StringKeysBGroupGInner
        {
            String StringKeysBGroupGGInnerValue1 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupGGInnerValue2 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupGGInnerValue3 = StringDecryptor.decryptStringAlt("");
            String StringKeysBGroupGGInnerValue4 = StringDecryptor.decryptStringAlt("");

        }
    }

    /**
     * Group H has no nested interface, so all three of its values are evaluated together when any
     * of them is first read.
     */
    interface StringKeysBGroupH
    {
        String StringKeysBGroupHValue1 = StringDecryptor.decryptStringAlt("");
        String StringKeysBGroupHValue2 = StringDecryptor.decryptStringAlt("");
        String StringKeysBGroupHValue3 = StringDecryptor.decryptStringAlt("");

    }
}
