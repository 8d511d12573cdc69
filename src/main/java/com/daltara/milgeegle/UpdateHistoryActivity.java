/*
 * Builds a fixed, in-memory list of release notes and shows it in a scrolling list, one row per
 * release with a heading and a multi-line body. Each row is a HashMap with a "version" key and a
 * "contents" key, and all rows go into one ArrayList that a SimpleAdapter reads to fill the
 * ListView. The adapter is attached while the list is still empty. onCreate then fills the list
 * and calls notifyDataSetChanged, so the view picks up the rows. assembleString turns each entry's
 * array of lines into the single newline-separated string stored under "contents".
 */
package com.daltara.milgeegle;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen that only displays data. Nothing in the class changes the list after onCreate, and there
 * is no user input to handle.
 */
public class UpdateHistoryActivity extends FullscreenActivity
{
    /**
     * Bound once in onCreate to the list view from the update_history layout.
     */
    protected ListView      mListHistory;
    /**
     * Typed as BaseAdapter so that notifyDataSetChanged can be called on it. It holds a
     * SimpleAdapter built over mArrHistory.
     */
    private BaseAdapter     mAdapterHistory;
    /**
     * Backing rows for the adapter. The adapter reads this same list object, so rows added here
     * show up after notifyDataSetChanged, and list order is display order.
     */
    private ArrayList<HashMap<String, String>>    mArrHistory;

    @Override
    public void onCreate(Bundle icicle)
    {
        // The superclass onCreate runs first, so any setup it does is in place before this
        // activity sets its own content view.
        super.onCreate(icicle);

        // The layout has to be inflated before findViewById, or the lookup below would return null
        // and setAdapter would throw.
        setContentView(R.layout.update_history);

        mListHistory = (ListView) findViewById(R.id.list_update_history);
        // The list is created before the adapter because the adapter takes a reference to it and
        // keeps reading that list.
        mArrHistory = new ArrayList<HashMap<String, String>>();
        // The from and to arrays pair up by index: "version" goes to text1 and "contents" goes to
        // text2. Row layout list_item_update_history must contain both ids, and any key missing
        // from a map leaves that text view empty.
        mAdapterHistory = new SimpleAdapter(this, mArrHistory, R.layout.list_item_update_history,
                                            new String[] {"version", "contents"},
                                            new int[] { android.R.id.text1, android.R.id.text2 });

        // The adapter is attached while mArrHistory is still empty. The rows are added afterwards
        // and announced with notifyDataSetChanged.
        mListHistory.setAdapter(mAdapterHistory);

        // One variable is reused, but a new HashMap is made for each entry. If one map were
        // reused, every list slot would point to the same map, and every row would show the last
        // release.
        HashMap<String, String>   hash;

        hash = new HashMap<String, String>();
        hash.put("version", "v1.8.3 - 2013\uB144 12\uC6D4 29\uC77C");
        // The trailing empty string adds one more line break. For this array the result is the
        // first line plus "\n", then "\n", so the text ends in a blank line.
        hash.put("contents", assembleString(new String[] {
            "1. 다음글 입력안되는 문제 수정 ",
            ""
        }));
        // Entries are appended newest first, which puts the latest release at the top of the list.
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.8.2 - 2013\uB144 12\uC6D4 28\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. 셋팅버튼 옵션처리 ",
            "2. 기존버전의 밀기글 사용시 세로 모드 한글 자판 배열에서 가나다식 선택하세요 ",
            ""
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.8.1 - 2013\uB144 12\uC6D4 26\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. 천지인을 세로 모드 한글 자판 배열 기본으로 설정 ",
            ""
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.8 - 2013\uB144 12\uC6D4 26\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. 천지인 키보드 추가 ",
            ""
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.7.3.4 - 2013\uB144 3\uC6D4 19\uC77C");
        // Lines that start with "\t" are sub-points under the numbered item above them. The tab is
        // kept as written in the stored text.
        hash.put("contents", assembleString(new String[] {
            "1. 햅틱반응 설정 풀리는 문제 수정 ",
            "\t- 특정 버튼 진동 풀리는 문제 수정",
            ""
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.7.3.3 - 2013\uB144 3\uC6D4 16\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. FHD폰 이미지 깨지는 문제 개선 ",
            "2. 소리설정을 시스템 버튼음 설정에 맞춰 수정",
            "\t- 버튼음과 버튼 소리 불륨은 차이가 납니다.",
            ""
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.7.3.2 - 2013\uB144 3\uC6D4 8\uC77C");
        // Empty strings in the middle of an array are not used here. Every line, including the
        // last empty one, gets its own newline.
        hash.put("contents", assembleString(new String[] {
            "1. 젤리빈 업그레이드 후 발생되는 문제 개선 ",
            "\t- 무음모드에서 진동으로 변경되는 문제 개선.",
            "\t- 무음모드에서 버튼 소리 발생되는 문제 개선.",
            "\t- 환경설정이  밀기글 버튼 소리 설정보다",
            "\t  우선 적용 되도록 수정.",
            ""
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.7.3 - 2011\uB144 3\uC6D4 21\uC77C");
        // An empty string in the middle of the array becomes a blank line between numbered items.
        // That works because assembleString appends "\n" after every element, including empty
        // ones.
        hash.put("contents", assembleString(new String[] {
            "1. 연속글자 입력 방법 개선.",
            "\t- 기존에 '가가'나 '고가' 처럼 이어서",
            "\t 입력할 수 없던 글자를 두번째 글자에서",
            "\t [다음글입력] 버튼으로 바로 드래그해서",
            "\t 입력할수 있도록 개선.",
            "",
            "2. [\u3163\u3161] {우측밀기} + {하측밀기}시",
            "\t '\u3162'가 입력되지 않고 '\u3154'가 입력되는",
            "\t  버그 수정."
        }));
        // Entries whose array has no trailing empty string end with exactly one newline instead of
        // a blank line.
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.7.1 - 2011\uB144 3\uC6D4 17\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. 스킨 변경 버그 수정.",
            "\t- 간혹 스킨 변경후 세로/가로 모드의",
            "\t 스킨이 불일치 하는 버그 수정."
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.7.0 - 2011\uB144 3\uC6D4 16\uC77C");
        // The longest entry. Its text is one string, so the row's height grows to fit all the
        // lines.
        hash.put("contents", assembleString(new String[] {
            "1. 음성 인식 추가.",
            "\t- [M]버튼을 위로 드래그.",
            "\t- 쿼티 자판에서는 [가][A]버튼 길게누름.",
            "",
            "2. 스킨 테마 추가.(다크, 퍼플)",
            "",
            "3. 세로 모드 한글 쿼티 자판 추가.",
            "",
            "4. 모음 입력 개선.",
            "\t 예를들어 '\u3131'에서 우로 드래그해서 '가'인",
            "\t 상태에서 [\u3163\u3161] 버튼으로 드래그 하면 '개'가",
            "\t 조합되도록 개선.(게, 괴, 괘, 귀, \uADA4,, 가능)",
            "",
            "5. 패스워드 입력시 편의를 위해 영문 소문자",
            "\t 쿼티 자판에 한글 자판 병행 표기.",
            "\t (디자인 공간 문제로 대문자는 제외 \u3161.\u3161)",
            "",
            "6. 기타",
            "\t- 예를 들어 '\uAD6B'에서 '\u314E' 삭제후 [\u314E]을",
            "\t 위로 밀때 '효'로 입력되는 식의 버그 수정.",
            "\t- 통화 볼륨과 연동되던 버그 수정.",
            "\t- 쿼티자판에서 [1][A][가]등 모드 변환 버튼을",
            "\t 아래로 드래그시 자판숨김 기능 추가."
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.6.1 - 2010\uB144 12\uC6D4 3\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. 크리스마스 스킨 버젼과 분리.",
            "\t(기존 이미지 방식과 새로운 스킨 방식)",
            "\t 2가지 타입으로 배포)"
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.6.0 - 2010\uB144 12\uC6D4 2\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. 크리스마스 스킨 버젼.",
            "\t(설정에서 상단의 크리스마스 장식을",
            "\t 숨길수 있음.)",
            "",
            "2. 기타",
            "\t- 갤럭시탭에 맞게 사이즈 조정.",
            "\t- 한글/영문에서 아랫방향 드래그로",
            "\t  [\"] 입력이 안되던 버그 수정. "
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.5.2 - 2010\uB144 11\uC6D4 18\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. [사용자] 버튼뿐 아니라 [^^][\u3160\u3160]등의",
            "\t이모티콘도 편집 가능하게 수정.",
            "\t(홈피로 제안해주신 '구름'님 감솨~)",
            "",
            "2. 구글토크에서 이전 마지막 글자가 다음",
            "\t첫글자에 따라붙는 버그 수정.",
            "\t(마켓으로 레포팅해주신 'Tomo'님 감솨~)",
            "",
            "3. [\u3131]을 길게눌러 이모티콘 자판으로 전환후",
            "\t[M]를 눌러 [ .,?!]등의 입력이 안되던",
            "\t버그 수정.",
            "",
            "4. [이모티콘], [사용자] 버튼 편집시 유니코드",
            "\t입력가능.",
            "\t(※ 이기능을 통해 어떠한 문자도 입력 가능.)",
            "",
            "5. [이모티콘], [사용자] 버튼 입력후 자동으로",
            "\t한글 자판 복원할지 여부 설정 가능.",
            "",
            "6. 업데이트 히스토리 추가.",
            "\t(지금 보고 계신 바로 이것. ^^)"
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.5.1 - 2010\uB144 11\uC6D4 15\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. 천지인 기능 및 대각선 밀기 기능 디폴트로",
            "\t사용 안함.",
            "\t(많은분들께 불편을 끼쳐드려 죄송~)"
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.5.0 - 2010\uB144 11\uC6D4 11\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. 기존 [\u3163\u3161] 버튼을 천지인 버튼으로",
            "\t사용할수 있게 기능 추가.",
            "",
            "2. 자음 버튼에서 \u201C\u3161\u201D, \u201C\u3163\u201D 대각선 밀기 기능",
            "\t추가.",
            "",
            "3. 기타",
            "\t- 쿼티자판 아랫방향 드래그 기능 옵션화.",
            "\t- 세로 쿼티 자판 높이 간격 넓게 조정.",
            "\t- [Space] 버튼 누르고 있으면 반복 입력.",
            "\t- 길게 누르고 있어도 입력 가이드 사라지지",
            "\t  않게 수정.",
            "\t- 한글/영문 쿼티자판에서 위로 드래그를",
            "\t  이용해 shift 기능 구사."
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.4.1 - 2010\uB144 10\uC6D4 18\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. [뒤로] 버튼 클릭시, 밀기글뿐만 아니라",
            "\t호스트앱 자체가 닫히는 버그 수정.",
            "",
            "2. 쿼티자판에서 아래방향 드래그로 숫자/기호",
            "\t입력하는 기능 사용유무 설정가능.",
            "",
            "3. 키 볼륨을 기존 시스템 볼륨과 연동하여",
            "\t불편하다는 의견에 따라 분리."
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.4.0 - 2010\uB144 10\uC6D4 15\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. 다양한 [길게누름] 기능 추가.",
            "\t- '숫자' 입력 가능.",
            "\t- 일부 '기호' 입력 가능.",
            "\t- '이모티콘' 입력 가능.",
            "\t- '사용자 정의 문장' 입력 가능.",
            "",
            "2. 기타",
            "\t- 쿼티 자판의 [Caps Lock] 기능 추가.",
            "\t  쿼티자판에서 [shift]를 2번 눌러 사용.",
            "\t- 쿼티 자판에 [.] [,] 버튼 추가.",
            "\t- 옵티머스Q 하드웨어 쿼티 사용시  한/영",
            "\t  전환기능 추가.([shift]+[space])",
            "\t- 간혹 [\u3163\u3161] 버튼이 \"\u3161\"만 입력되던",
            "\t  버그 수정.",
            "\t- 설정에서 효과음 볼륨 조절 가능.",
            "\t- 광고 영역 제거하면서 사라진 하단영역에",
            "\t  여백추가.(아랫방향 드래그 향상을 위해)",
            "\t- 종성부분 쌍자음 입력 편의성 추가.",
            "\t  (\"\uAC13\"+[\u3145]=>\"\uAC14\")"
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.3.0 - 2010\uB144 9\uC6D4 15\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. 입력 성능 향상.",
            "",
            "2. 광고영역 제거 가능.",
            "",
            "3. 세로모드 영문/숫자 쿼티 자판 추가.",
            "",
            "4. 세로모드 하단 메뉴 버튼 위치 조정 가능.",
            "",
            "5. 기타",
            "\t- 한글 밀기 자판을 쿼티식으로 배치가능.",
            "\t- 진동 강화.",
            "\t- 효과음 볼륨업.",
            "\t- 단어단위 삭제시 '줄바꿈'도 구분."
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.2.0 - 2010\uB144 8\uC6D4 20\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. 스킨 튜닝.",
            "",
            "2. 초보자용 한글 가이드 표시.",
            "",
            "3. 자판 사이즈 및 위치 조정 가능.",
            "",
            "4. 다양한 [Del]버튼 기능 추가.",
            "",
            "5. 영문 자판에서 숫자 입력 가능.",
            "",
            "6. Tip 보기.",
            "",
            "7. 기타",
            "\t- [enter] 버튼을 밀어서 [space], [del]",
            "\t  기능으로 사용 가능.",
            "\t- [enter] 버튼이 [go, next, search...]",
            "\t  등의 버튼으로 변환되어도 아랫방향",
            "\t  드래그로 [enter] 기능 수행.",
            "\t- [M] 버튼 아랫 방향 드래그로",
            "\t  [키보드 숨기기]"
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.1.0 - 2010\uB144 7\uC6D4 28\uC77C");
        hash.put("contents", assembleString(new String[] {
            "1. 밀기 민감도 조정 기능 추가.",
            "",
            "2. 진동세기 조정 기능 추가.",
            "",
            "3. 핸드폰 자체의 진동/묵음 상태에 따라",
            "\t밀기글 사운드/진동 효과 사용 제한",
            "",
            "4. 한글 자판에서 [.,?!] 입력 편의성 제공.",
            "",
            "5. 영문 자판에서 [.com]등 입력 편의성 제공.",
            "",
            "6. 영문 자판에서 대각선 밀기 기능 추가.",
            "",
            "7. 일부 앱에서 [enter] 버튼의 이상작동 수정.",
            "",
            "8. 광고 스크롤 정지."
        }));
        mArrHistory.add(hash);

        hash = new HashMap<String, String>();
        hash.put("version", "v1.0.0 - 2010\uB144 7\uC6D4 15\uC77C");
        // A single-line array gives its text followed by one "\n".
        hash.put("contents", assembleString(new String[] {
            "1. 처음 릴리즈"
        }));
        // After this add the list holds all twenty-one entries, in the order they were added.
        mArrHistory.add(hash);

        // Tells the ListView that the backing list changed after setAdapter, so it reads the rows
        // again. Without this call, the view can keep the empty state it saw when the adapter was
        // attached.
        mAdapterHistory.notifyDataSetChanged();
    }

    /**
     * Joins lines into one display string by appending "\n" after each element. For example, {"a",
     * "b"} gives "a\nb\n", and {"a", ""} gives "a\n\n". The result always ends in a newline unless
     * it is empty.
     */
    private String assembleString(String[] contents)
    {
        // An empty string is returned for a null array or an array of length zero, so callers
        // never get null back.
        String          result = "";

        // The null check comes before the length check, so a null array never causes a
        // NullPointerException.
        if (contents != null && contents.length > 0)
        {
            StringBuilder   strBuilder = new StringBuilder();

            for (int i = 0; i < contents.length; ++i)
            {
                // Java string concatenation turns a null element into the text "null", so a null
                // entry shows as the word null rather than throwing.
                strBuilder.append(contents[i] + "\n");
            }

            // The builder's contents become the result only when at least one element was
            // processed.
            result = strBuilder.toString();
        }

        return result;
    }

}
