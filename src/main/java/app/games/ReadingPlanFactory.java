/*
 * Builds a ReadingPlan with one day per verse reference, in list order. Each reference becomes a
 * BibleTextRequest covering startVerse to endVerse in a single book and chapter.
 */
package app.games;

import com.belmerix.bible.lib.model.BibleTextRequest;
import com.belmerix.bible.lib.model.readingplans.ReadingPlan;
import com.belmerix.bible.lib.model.readingplans.ReadingPlanDays;
import com.belmerix.bible.lib.model.readingplans.ReadingPlanList;

import java.util.ArrayList;
import java.util.List;

public class ReadingPlanFactory {

    public static ReadingPlan createReadingPlan(int db_id, List<VerseRef> verserefs, String title,
                                                String description, String category)
    {
        List<BibleTextRequest> requests = new ArrayList<>();
        int[] days = new int[verserefs.size()];
        for(int i =0; i < verserefs.size(); i++){
            // The book index is passed plus one; index 0, chapter 3, verses 1 to 5 gives the
            // request (1, 3, 1, 1, 3, 5).
            requests.add(new BibleTextRequest(verserefs.get(i).getBookIndex() + 1, verserefs.get(i).getChapter(),
                    verserefs.get(i).getStartVerse(),verserefs.get(i).getBookIndex() + 1, verserefs.get(i).getChapter(),
                    verserefs.get(i).getEndVerse()));
            // Days number from 1, so three references give days {1, 2, 3}. An empty list gives no
            // requests, an empty day array and a count of 0.
            days[i] = i + 1;
        }

        ReadingPlanList readingPlanList= new ReadingPlanList(requests);
        ReadingPlanDays listOfDays= new ReadingPlanDays(days);
        return new ReadingPlan(db_id, readingPlanList, listOfDays, title,
                description, verserefs.size(),  category );
    }
}
