/*
 * Translates a sport's list of data-item codes into a second numbering. The static
 * getTransferSportOrder converts the sport type with
 * HuangHeSportType.transferSportTypeFromZhuFeng2Huanghe and picks one of eight stateless
 * translators for results 1 to 8. Each translator walks the input in order and maps every code
 * through its own fixed switch. It drops, with a log line, any code its table lacks, so output
 * keeps input order, keeps duplicates and is never longer than the input. A null list or an
 * unmatched sport type yields null; an empty list yields an empty array.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HuangHeSportInfoOrderManagerWrapper {
    /**
     * Contract for one sport's table: returns the mapped codes in input order, or null for a null
     * input.
     */
    public interface IHuangHeSportSortTransfer {
        int[] getTransferSportOrder(int[] iArr);
    }

    /**
     * Outdoor riding table: 1→2, 2→1, 3→10, 4→11, 6→7, 7→8, 8→13, 9→5, 10→6, 11→9, with no entry
     * for 5. Example: {1,5,3} maps 1 to 2, logs and skips 5, then maps 3 to 10, giving {2,10}.
     */
    private static final class OutdoorRidingInfo implements IHuangHeSportSortTransfer {
        private OutdoorRidingInfo() {
        }

        public int[] getTransferSportOrder(int[] sportInfoTypeList) {
            // Null in gives null out, before any logging.
            if (sportInfoTypeList == null) {
                return null;
            }
            // Results go into a list first because the output length is known only after unknown
            // codes are dropped.
            List<Integer> array_list = new ArrayList<>();
            for (int type : sportInfoTypeList) {
                int index;
                switch (type) {
                    case 1:
                        index = 2;
                        break;
                    case 2:
                        index = 1;
                        break;
                    case 3:
                        index = 10;
                        break;
                    case 4:
                        index = 11;
                        break;
                    case 6:
                        index = 7;
                        break;
                    case 7:
                        index = 8;
                        break;
                    case 8:
                        index = 13;
                        break;
                    case 9:
                        index = 5;
                        break;
                    case 10:
                        index = 6;
                        break;
                    case 11:
                        index = 9;
                        break;
                    // continue skips the add below, so an unknown code leaves no gap or
                    // placeholder in the result.
                    default:
                        Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + type);
                        continue;
                }
                array_list.add(index);
            }
            // Copies into the int[] the interface returns; if every code is unknown, the result is
            // a zero-length array, not null.
            int[] datasToInt = new int[array_list.size()];
            for (int i = 0; i < array_list.size(); i++) {
                // Unboxing here cannot meet a null, since only switch results are ever added to
                // the list.
                datasToInt[i] = (int) array_list.get(i);
            }
            return datasToInt;
        }
    }

    /**
     * Indoor riding table has just three entries, 1→1, 2→5 and 3→6, and everything else is
     * dropped. Example: {3,4,1} gives {6,1}.
     */
    private static class IndoorRidingInfo implements IHuangHeSportSortTransfer {
        private IndoorRidingInfo() {
        }

        public int[] getTransferSportOrder(int[] sportInfoTypeList) {
            if (sportInfoTypeList == null) {
                return null;
            }
            List<Integer> array_list = new ArrayList<>();
            for (int type : sportInfoTypeList) {
                int index;
                switch (type) {
                    case 1:
                        index = 1;
                        break;
                    case 2:
                        index = 5;
                        break;
                    case 3:
                        index = 6;
                        break;
                    default:
                        Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + type);
                        continue;
                }
                array_list.add(index);
            }
            int[] datasToInt = new int[array_list.size()];
            for (int i = 0; i < array_list.size(); i++) {
                datasToInt[i] = (int) array_list.get(i);
            }
            return datasToInt;
        }
    }

    /**
     * Uses the same three-entry table as indoor riding. Duplicates are kept, so {2,2} gives {5,5}.
     */
    private static class EppiticalInfo implements IHuangHeSportSortTransfer {
        private EppiticalInfo() {
        }

        public int[] getTransferSportOrder(int[] sportInfoTypeList) {
            if (sportInfoTypeList == null) {
                return null;
            }
            List<Integer> array_list = new ArrayList<>();
            for (int type : sportInfoTypeList) {
                int index;
                switch (type) {
                    case 1:
                        index = 1;
                        break;
                    case 2:
                        index = 5;
                        break;
                    case 3:
                        index = 6;
                        break;
                    default:
                        Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + type);
                        continue;
                }
                array_list.add(index);
            }
            int[] datasToInt = new int[array_list.size()];
            for (int i = 0; i < array_list.size(); i++) {
                datasToInt[i] = (int) array_list.get(i);
            }
            return datasToInt;
        }
    }

    /**
     * Mountaineering table: 1→2, 2→1, 3→7, 4→8, 5→9, 6→13, 7→24, 8→5, 9→10, 10→11, 11→6. Example:
     * {7,8,12} gives {24,5}, with 12 logged and dropped.
     */
    private static class MountaineerInfo implements IHuangHeSportSortTransfer {
        private MountaineerInfo() {
        }

        public int[] getTransferSportOrder(int[] sportInfoTypeList) {
            if (sportInfoTypeList == null) {
                return null;
            }
            List<Integer> array_list = new ArrayList<>();
            for (int type : sportInfoTypeList) {
                int index;
                switch (type) {
                    case 1:
                        index = 2;
                        break;
                    case 2:
                        index = 1;
                        break;
                    case 3:
                        index = 7;
                        break;
                    case 4:
                        index = 8;
                        break;
                    case 5:
                        index = 9;
                        break;
                    case 6:
                        index = 13;
                        break;
                    case 7:
                        index = 24;
                        break;
                    case 8:
                        index = 5;
                        break;
                    case 9:
                        index = 10;
                        break;
                    case 10:
                        index = 11;
                        break;
                    case 11:
                        index = 6;
                        break;
                    default:
                        Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + type);
                        continue;
                }
                array_list.add(index);
            }
            int[] datasToInt = new int[array_list.size()];
            for (int i = 0; i < array_list.size(); i++) {
                datasToInt[i] = (int) array_list.get(i);
            }
            return datasToInt;
        }
    }

    /**
     * Indoor running uses the same nine-entry table as RunningInfo: 1→2, 2→1, 3→3, 4→5, 5→6, 6→10,
     * 7→12, 8→4, 9→11. Example: {8,3} gives {4,3}.
     */
    private static class IndoorRunningInfo implements IHuangHeSportSortTransfer {
        private IndoorRunningInfo() {
        }

        public int[] getTransferSportOrder(int[] sportInfoTypeList) {
            if (sportInfoTypeList == null) {
                return null;
            }
            List<Integer> array_list = new ArrayList<>();
            for (int type : sportInfoTypeList) {
                int index;
                switch (type) {
                    case 1:
                        index = 2;
                        break;
                    case 2:
                        index = 1;
                        break;
                    case 3:
                        index = 3;
                        break;
                    case 4:
                        index = 5;
                        break;
                    case 5:
                        index = 6;
                        break;
                    case 6:
                        index = 10;
                        break;
                    case 7:
                        index = 12;
                        break;
                    case 8:
                        index = 4;
                        break;
                    case 9:
                        index = 11;
                        break;
                    default:
                        Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + type);
                        continue;
                }
                array_list.add(index);
            }
            int[] datasToInt = new int[array_list.size()];
            for (int i = 0; i < array_list.size(); i++) {
                datasToInt[i] = (int) array_list.get(i);
            }
            return datasToInt;
        }
    }

    /**
     * Cross-country table: 1 and 2 swap, 3 through 9 map to themselves, and 10→24. Codes 11, 12
     * and 13 shift down by one to 10, 11 and 12. Example: {10,11,2} gives {24,10,1}.
     */
    private static class CrossingInfo implements IHuangHeSportSortTransfer {
        private CrossingInfo() {
        }

        public int[] getTransferSportOrder(int[] sportInfoTypeList) {
            if (sportInfoTypeList == null) {
                return null;
            }
            List<Integer> array_list = new ArrayList<>();
            for (int type : sportInfoTypeList) {
                int index;
                switch (type) {
                    case 1:
                        index = 2;
                        break;
                    case 2:
                        index = 1;
                        break;
                    case 3:
                        index = 3;
                        break;
                    case 4:
                        index = 4;
                        break;
                    case 5:
                        index = 5;
                        break;
                    case 6:
                        index = 6;
                        break;
                    case 7:
                        index = 7;
                        break;
                    case 8:
                        index = 8;
                        break;
                    case 9:
                        index = 9;
                        break;
                    case 10:
                        index = 24;
                        break;
                    case 11:
                        index = 10;
                        break;
                    case 12:
                        index = 11;
                        break;
                    case 13:
                        index = 12;
                        break;
                    default:
                        Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + type);
                        continue;
                }
                array_list.add(index);
            }
            int[] datasToInt = new int[array_list.size()];
            for (int i = 0; i < array_list.size(); i++) {
                datasToInt[i] = (int) array_list.get(i);
            }
            return datasToInt;
        }
    }

    /**
     * Walking table: 1→2, 2→1, 3→6, 4→5, 5→10, 6→11, 7→14. Example: {4,3} gives {5,6}; 0,
     * negatives and codes 8 and up are dropped.
     */
    private static class WalkingInfo implements IHuangHeSportSortTransfer {
        private WalkingInfo() {
        }

        public int[] getTransferSportOrder(int[] sportInfoTypeList) {
            if (sportInfoTypeList == null) {
                return null;
            }
            List<Integer> array_list = new ArrayList<>();
            for (int type : sportInfoTypeList) {
                int index;
                switch (type) {
                    case 1:
                        index = 2;
                        break;
                    case 2:
                        index = 1;
                        break;
                    case 3:
                        index = 6;
                        break;
                    case 4:
                        index = 5;
                        break;
                    case 5:
                        index = 10;
                        break;
                    case 6:
                        index = 11;
                        break;
                    case 7:
                        index = 14;
                        break;
                    default:
                        Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + type);
                        continue;
                }
                array_list.add(index);
            }
            int[] datasToInt = new int[array_list.size()];
            for (int i = 0; i < array_list.size(); i++) {
                datasToInt[i] = (int) array_list.get(i);
            }
            return datasToInt;
        }
    }

    /**
     * Running table, identical to IndoorRunningInfo; codes outside 1 to 9, such as 0 or 10, are
     * logged and dropped.
     */
    private static class RunningInfo implements IHuangHeSportSortTransfer {
        private RunningInfo() {
        }

        public int[] getTransferSportOrder(int[] sportInfoTypeList) {
            if (sportInfoTypeList == null) {
                return null;
            }
            List<Integer> array_list = new ArrayList<>();
            for (int type : sportInfoTypeList) {
                int index;
                switch (type) {
                    case 1:
                        index = 2;
                        break;
                    case 2:
                        index = 1;
                        break;
                    case 3:
                        index = 3;
                        break;
                    case 4:
                        index = 5;
                        break;
                    case 5:
                        index = 6;
                        break;
                    case 6:
                        index = 10;
                        break;
                    case 7:
                        index = 12;
                        break;
                    case 8:
                        index = 4;
                        break;
                    case 9:
                        index = 11;
                        break;
                    default:
                        Log.i(HuangHeSportInfoOrderManagerWrapper.TAG, "no this type:" + type);
                        continue;
                }
                array_list.add(index);
            }
            int[] datasToInt = new int[array_list.size()];
            for (int i = 0; i < array_list.size(); i++) {
                datasToInt[i] = (int) array_list.get(i);
            }
            return datasToInt;
        }
    }

    /**
     * Log tag set to this class's fully qualified name, used by the dispatcher and by every
     * translator's unknown-code message.
     */
    private static final String TAG;

    static {
        TAG = HuangHeSportInfoOrderManagerWrapper.class.getName();
    }

    /**
     * Picks the translator for the converted sport type and returns its mapping of sportInfoList.
     * A new translator is made on each call; none keeps state, so calls never affect one another.
     */
    public static int[] getTransferSportOrder(int sportInfoType, int[] sportInfoList) {
        IHuangHeSportSortTransfer sorts;
        // The switch tests the converted type, while the error log below prints the raw
        // sportInfoType as passed in. Example: if the conversion returns 3, the list goes through
        // CrossingInfo.
        switch (HuangHeSportType.transferSportTypeFromZhuFeng2Huanghe(sportInfoType)) {
            case 1:
                sorts = new RunningInfo();
                break;
            case 2:
                sorts = new WalkingInfo();
                break;
            case 3:
                sorts = new CrossingInfo();
                break;
            case 4:
                sorts = new IndoorRunningInfo();
                break;
            case 5:
                sorts = new OutdoorRidingInfo();
                break;
            case 6:
                sorts = new IndoorRidingInfo();
                break;
            case 7:
                sorts = new EppiticalInfo();
                break;
            case 8:
                sorts = new MountaineerInfo();
                break;
            default:
                Log.i(TAG, "err sport_type:" + sportInfoType);
                sorts = null;
                break;
        }
        // A null return covers two cases, no translator for the type or a null sportInfoList, and
        // the return value alone does not tell them apart.
        if (sorts != null) {
            return sorts.getTransferSportOrder(sportInfoList);
        }
        return null;
    }
}
