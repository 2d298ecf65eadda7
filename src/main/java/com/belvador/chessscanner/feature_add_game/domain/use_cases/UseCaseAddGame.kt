package com.belvador.chessscanner.feature_add_game.domain.use_cases

import com.belvador.chessscanner.core.toKotlinDate
import com.belvador.chessscanner.core.toKotlinDateTime
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.MoveData
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.SheetLayoutData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.domain.repository.TournamentRepository
import java.time.LocalDate
import java.time.LocalDateTime
import timber.log.Timber

class UseCaseAddGame(
    private val gameRepository: GameRepository,
    private val tournamentRepository: TournamentRepository,
) {
    /**
     * Creates new game in the database
     * Updates corresponding tournament
     * @return new game database id
     */
    suspend operator fun invoke(
        sheetsP1: List<ByteArray>,
        sheetLayoutsP1: List<SheetLayoutData>,
        sheetsP2: List<ByteArray>,
        sheetLayoutsP2: List<SheetLayoutData>,
        playerWhite: PlayerData,
        playerBlack: PlayerData,
        result: GameResult,
        tournament: TournamentData,
        round: Int,
        date: LocalDate?,
        description: String?,
        fen: String?,
        notationType: NotationType,
        moves: List<MoveData>,
        colorToMove: ChessColor,
    ): Long {
        // This is replaced only when the tournament is newly created, so the game carries the
        // generated id.
        var newTournament = tournament

        // find or add tournament to the database
        val foundTournament = tournamentRepository.findTournamentById(tournament.id)
        if (foundTournament == null) {
            // The id is cleared so the repository assigns a new one, and games is 1 because this
            // game is the tournament's first.
            val newEntryTournament = tournament.copy(
                id = null,
                games = 1,
            )
            val data = tournamentRepository.addTournament(newEntryTournament)
            // Only the generated id is taken from the stored row; the other fields, including
            // games, stay as passed in, so the game refers to the new tournament.
            newTournament = tournament.copy(
                id = data?.id,
            )
        } else {
            // increment number of games played in that tournament
            tournamentRepository.updateTournamentGames(
                id = tournament.id,
                games = foundTournament.games + 1,
            )
        }

        // changes date type to kotlin date
        val kotlinDate = date?.toKotlinDate()

        // parse java to kotlin type
        val java = LocalDateTime.now()
        // The time the game was added is taken from the local clock at the moment of insertion.
        val kotlinDateTime = java.toKotlinDateTime()

        // add game to the database
        val newEntryGame = GameData(
            playerWhite = playerWhite,
            playerBlack = playerBlack,
            result = result,
            tournament = newTournament,
            round = round,
            date = kotlinDate,
            description = description ?: "",
            fen = fen ?: "",
            notationType = notationType,
            moves = moves,
            colorToMove = colorToMove,
            favorite = false,
            created = kotlinDateTime,
        )
        Timber.d("AddGame: $newEntryGame")
        return gameRepository.addGame(newEntryGame, sheetsP1, sheetLayoutsP1, sheetsP2, sheetLayoutsP2)
    }

    /**
     * This overload stores a game without scanned sheets, so all four scan and layout lists are
     * empty.
     */
    suspend operator fun invoke(gameData: GameData): Long {
        val foundTournament = gameData.tournament

        // find tournament in the database or add it
        val fcTournament = tournamentRepository.findTournamentById(gameData.tournament.id)
        // The stored count is read and then written back plus one, so the increment is based on
        // the repository's value, not on the incoming data.
        val newGameData = if (fcTournament != null) {
            // increment number of games played in that tournament
            tournamentRepository.updateTournamentGames(
                id = foundTournament.id,
                games = fcTournament.games + 1,
            )
            gameData
        } else {
            // check for fictive tournament id used
            if (gameData.tournament.id == 9999999998L) {
                // look for tournament with that name
                val foundTournamentByName = tournamentRepository.findTournamentByName(gameData.tournament.name)
                // A tournament with the same name is reused, so importing the same event twice
                // does not create duplicate tournaments.
                if (foundTournamentByName != null) {
                    // can connect to existing tournament
                    // change tournament data stored in the game
                    val newGameData = gameData.copyChangeTournament(foundTournamentByName)

                    // increment number of games played in that tournament
                    tournamentRepository.updateTournamentGames(
                        id = foundTournamentByName.id,
                        games = foundTournamentByName.games + 1,
                    )
                    newGameData
                } else {
                    // create new tournament based on control name
                    // add it to the database
                    val tournamentEntry = TournamentData(null, gameData.tournament.name, "", 1)
                    val tournamentData = tournamentRepository.addTournament(tournamentEntry)

                    // change tournament data stored in the game
                    gameData.copyChangeTournament(tournamentData!!)
                }
            } else {
                // create new tournament based on tournament data in Entry
                // add it to the database
                val tournamentEntry = gameData.tournament.copy(
                    id = null,
                    games = 1,
                )
                val tournamentData = tournamentRepository.addTournament(tournamentEntry)

                // change tournament data stored in the game
                val newGameData = gameData.copyChangeTournament(foundTournament.copy(id = tournamentData?.id))
                newGameData
            }
        }

        // add game to the database
        return gameRepository.addGame(
            game = newGameData,
            sheetsP1 = emptyList(),
            sheetLayoutsP1 = emptyList(),
            sheetsP2 = emptyList(),
            sheetLayoutsP2 = emptyList(),
        )
    }
}
