/*
 * Keeps a few on/off flags, a difficulty level and an ordered int sequence in the default
 * SharedPreferences. init must run before any other method, because every accessor reads the
 * static mPreferences, which is null until then. Writes use apply, so they reach storage
 * asynchronously. The sequence is stored as one string of ints joined by ';' and is parsed again
 * on every read.
 */
package com.alrenix.leshifu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceUtil {

    private static final String KEY_COMPARE_MODE_VOICE = "key_compare_mode_voice";
    private static final String KEY_INTERACTIVE_LIVENESS_VOICE = "key_interactive_liveness_voice";
    private static final String KEY_SAVE_INTERACTIVE_IMAGE = "key_save_interactive_image";
    private static final String KEY_SAVE_SILENT_IMAGE = "key_save_silent_image";
    private static final String KEY_SEQUENCE = "key_sequence";
    private static final String KEY_RANDOM_SEQUENCE = "key_random_sequence";
    private static final String KEY_DIFFICULTY = "key_difficulty";

    private static final char SEPARATOR = ';';
    /**
     * Evaluates to "0;1;3;2". That value is returned whenever no sequence has been stored.
     */
    private static final String DEFAULT_SEQUENCE = 0 + String.valueOf(SEPARATOR) + 1 + SEPARATOR + 3 + SEPARATOR + 2;

    private static SharedPreferences mPreferences = null;

    public static void init(Context context)
    {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isCompareModeVoiceOn()
    {
        // When unset, both voice flags and the random-sequence flag default to true, the two
        // image-saving flags to false, and difficulty to 2.
        return mPreferences.getBoolean(KEY_COMPARE_MODE_VOICE, true);
    }

    public static boolean isInteractiveLivenessVoiceOn()
    {
        return mPreferences.getBoolean(KEY_INTERACTIVE_LIVENESS_VOICE, true);
    }

    public static void setIsCompareModeVoiceOn(boolean isOn)
    {
        mPreferences.edit().putBoolean(KEY_COMPARE_MODE_VOICE, isOn).apply();
    }

    public static boolean isRandomSequenceOn()
    {
        return mPreferences.getBoolean(KEY_RANDOM_SEQUENCE, true);
    }

    public static void setIsRandomSequenceOn(boolean isOn)
    {
        mPreferences.edit().putBoolean(KEY_RANDOM_SEQUENCE, isOn).apply();
    }

    public static void setIsInteractiveLivenessVoiceOn(boolean isOn)
    {
        mPreferences.edit().putBoolean(KEY_INTERACTIVE_LIVENESS_VOICE, isOn).apply();
    }

    public static boolean isSaveInteractiveImage()
    {
        return mPreferences.getBoolean(KEY_SAVE_INTERACTIVE_IMAGE, false);
    }

    public static boolean isSaveSilentImage()
    {
        return mPreferences.getBoolean(KEY_SAVE_SILENT_IMAGE, false);
    }

    public static void setIsSaveInteractiveImageEnable(boolean isEnable)
    {
        mPreferences.edit().putBoolean(KEY_SAVE_INTERACTIVE_IMAGE, isEnable).apply();
    }

    public static void setIsSaveSilentImageEnable(boolean isEnable)
    {
        mPreferences.edit().putBoolean(KEY_SAVE_SILENT_IMAGE, isEnable).apply();
    }

    public static int getDifficulty()
    {
        return mPreferences.getInt(KEY_DIFFICULTY, 2);
    }

    public static void setDifficulty(int difficulty)
    {
        mPreferences.edit().putInt(KEY_DIFFICULTY, difficulty).apply();
    }

    public static int[] getSequence()
    {
        return splitWorker(mPreferences.getString(KEY_SEQUENCE, DEFAULT_SEQUENCE), SEPARATOR, false);
    }

    public static void setSequence(int[] sequence)
    {
        // An empty array is stored as "", which getSequence reads back as an empty array.
        mPreferences.edit().putString(KEY_SEQUENCE, join(sequence, SEPARATOR, 0, sequence.length)).apply();
    }

    public static List<Integer> getSequenceList()
    {
        return splitStringWorker(mPreferences.getString(KEY_SEQUENCE, DEFAULT_SEQUENCE), SEPARATOR, false);
    }

    public static void setSequenceList(List<Integer> list)
    {
        // Passing list.size() as the end stores the whole list, so [2,0] is stored as "2;0".
        mPreferences.edit().putString(KEY_SEQUENCE, join(IntegerUtil.convertIntegerListToArray(list), SEPARATOR, 0, list.size())).apply();
    }

    private static String join(int[] ar, char c, int start, int end)
    {
        if (ar == null)
        {
            return null;
        }

        // An empty or reversed range gives "", and only a null array gives null.
        int length = end - start;
        if (length <= 0)
        {
            return "";
        }

        // This is only a capacity hint, based on the first number's digit count plus one separator
        // per item. Longer numbers just make the builder grow.
        int predictLength = length * (String.valueOf(ar[start]).length() + 1);
        StringBuilder sb = new StringBuilder(predictLength);

        for (int i = start; i < end; ++i)
        {
            // A separator goes before every item except the first, so [0,1,3,2] becomes "0;1;3;2"
            // with no trailing separator.
            if (i > start)
            {
                sb.append(c);
            }
            sb.append(ar[i]);
        }
        return sb.toString();
    }

    /**
     * Each token goes through Integer.parseInt, so a stored token that is not an int throws
     * NumberFormatException.
     */
    private static int[] splitWorker(String str, char separatorChar, boolean preserveAllTokens)
    {
        if (str == null)
        {
            return null;
        }
        int len = str.length();
        if (len == 0)
        {
            return new int[0];
        }
        List<Integer> list = new ArrayList<Integer>();
        int i = 0, start = 0;
        boolean match = false;
        boolean lastMatch = false;
        while (i < len)
        {
            if (str.charAt(i) == separatorChar)
            {
                // With preserveAllTokens false, as every caller here passes, a leading separator
                // or a run of separators adds nothing: ";1;;2" gives [1,2].
                if (match || preserveAllTokens)
                {
                    list.add(Integer.parseInt(str.substring(start, i)));
                    match = false;
                    lastMatch = true;
                }
                start = ++i;
                continue;
            }
            lastMatch = false;
            match = true;
            ++i;
        }
        // Adds the token after the last separator. "1;2;" ends with match false, so it still
        // yields [1,2].
        if (match || (preserveAllTokens && lastMatch))
        {
            list.add(Integer.parseInt(str.substring(start, i)));
        }

        int[] array = new int[list.size()];
        for (int j = 0; j < list.size(); ++j)
        {
            array[j] = list.get(j).intValue();
        }
        return array;
    }

    /**
     * Scans exactly as splitWorker does, but returns the Integer list directly instead of copying
     * it into an int array.
     */
    private static List<Integer> splitStringWorker(String str, char separatorChar, boolean preserveAllTokens)
    {
        if (str == null)
        {
            return null;
        }
        int len = str.length();
        if (len == 0)
        {
            return new ArrayList<>();
        }
        List<Integer> list = new ArrayList<Integer>();
        int i = 0, start = 0;
        boolean match = false;
        boolean lastMatch = false;
        while (i < len)
        {
            if (str.charAt(i) == separatorChar)
            {
                if (match || preserveAllTokens)
                {
                    list.add(Integer.parseInt(str.substring(start, i)));
                    match = false;
                    lastMatch = true;
                }
                start = ++i;
                continue;
            }
            lastMatch = false;
            match = true;
            ++i;
        }
        if (match || (preserveAllTokens && lastMatch))
        {
            list.add(Integer.parseInt(str.substring(start, i)));
        }

        return list;
    }
}
