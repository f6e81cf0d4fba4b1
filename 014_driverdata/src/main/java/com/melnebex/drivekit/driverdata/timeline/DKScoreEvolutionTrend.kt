package com.melnebex.drivekit.driverdata.timeline

/**
 *
 * @sample
 * {
 *     val safetyScoreSynthesisOfTheDay = driverTimeline.getDriverScoreSynthesis(DKScoreType.SAFETY, date)
 *              when(safetyScoreSynthesisOfTheDay?.evolutionTrend) {
 *                  DKScoreEvolutionTrend.UP ->{
 *                      //Do something
 *              }
 *                  DKScoreEvolutionTrend.DOWN ->{
 *                      //Do something
 *              }
 *                  DKScoreEvolutionTrend.STABLE ->{
 *                      //Do something
 *              }
 *          }
 * }
 * @see getDriverScoreSynthesis
 */
enum class DKScoreEvolutionTrend {

    /**
     * The score is rising.
     *
     * @sample {
     *     val safetyScoreSynthesisOfTheDay = driverTimeline.getDriverScoreSynthesis(DKScoreType.SAFETY, date)
     *              if (safetyScoreSynthesisOfTheDay?.evolutionTrend == DKScoreEvolutionTrend.UP) {
     *                  //Do something
     *              }
     * }
     */
    UP,

    /**
     * The score is going down.
     *
     * @sample {
     *     val safetyScoreSynthesisOfTheDay = driverTimeline.getDriverScoreSynthesis(DKScoreType.SAFETY, date)
     *              if (safetyScoreSynthesisOfTheDay?.evolutionTrend == DKScoreEvolutionTrend.DOWN) {
     *                  //Do something
     *              }
     * }
     */
    DOWN,

    /**
     * The score is stable.
     *
     * @sample {
     *     val safetyScoreSynthesisOfTheDay = driverTimeline.getDriverScoreSynthesis(DKScoreType.SAFETY, date)
     *              if (safetyScoreSynthesisOfTheDay?.evolutionTrend == DKScoreEvolutionTrend.STABLE) {
     *                  //Do something
     *              }
     * }
     */
    STABLE
}
