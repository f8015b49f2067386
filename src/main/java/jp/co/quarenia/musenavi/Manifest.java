package jp.co.quarenia.musenavi;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name is the application id plus ".permission.C2D_MESSAGE".
         */
        public static final String C2D_MESSAGE="jp.co.quarenia.musenavi.sample_client.permission.C2D_MESSAGE";
    }
}
