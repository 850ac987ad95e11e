package app.games;

import androidx.lifecycle.LiveData;

import com.belmerix.bible.lib.model.readingplans.ReadingPlan;
import com.belmerix.bible.lib.model.readingplans.ReadingPlanDays;
import com.belmerix.bible.lib.model.readingplans.ReadingPlanList;
import com.belmerix.bible.lib.model.readingplans.ReadingPlanPartial;

import java.util.List;

/**
 * Queries of the reading_plans table (BibleDatabase.getReadingPlanDao()); ReadingPlanDaoImpl
 * implements them. The LiveData methods observe the table, the others block.
 */
public interface PlanDao {
    /** INSERT OR IGNORE: the new row id, or -1 when a plan with this id is already stored. */
    long insertPlan(ReadingPlan plan);

    void updatePlan(ReadingPlan plan);

    /** Writes only the id, notification, notification_time and time columns. */
    void updatePartial(ReadingPlanPartial partial);

    void deletePlan(int id);

    void updateFavorite(int id, boolean favorite);

    /**
     * notificationTime is minutes past midnight, as NotificationScheduler.schedule returns it, and
     * 0 when off.
     */
    void updateNotification(int id, boolean notification, int notificationTime);

    void updateProgress(int id, long progress);

    void updateNavigation(int id, ReadingPlanDays navDays, ReadingPlanList navPath, int days);

    /** Refreshes the listing fields of a stored plan, leaving the reader's progress alone. */
    void insertPlanWithCategories(int id, String title, String description, int dateAdded, String imageUrl, String[] categories);

    void insertPlanBasic(int id, String title, String description, int dateAdded, String imageUrl);

    /** 0 when no plan has this id. */
    long getLastModified(int id);

    /**
     * Observes the table and emits again on each change to reading_plans.
     */
    LiveData<List<ReadingPlan>> getAllReadingPlans();

    /**
     * Returns the same LiveData as getAllReadingPlans.
     */
    default LiveData<List<ReadingPlan>> getReadingPlans() {
        return getAllReadingPlans();
    }

    /**
     * Emits the row count again as plans are added or deleted.
     */
    LiveData<Integer> getReadingPlanCount();

    /**
     * Emits null while no plan has this id.
     */
    LiveData<ReadingPlan> getPlanById(int id);
}
